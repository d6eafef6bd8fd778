@rem preactaction.bat: a default script of a script resource; edit it to do the work.
echo preactaction.bat
exit 0
