@rem preaction.bat: a default script of a script resource; edit it to do the work.
echo preaction.bat
exit 0
