@rem predeactaction.bat: a default script of a script resource; edit it to do the work.
echo predeactaction.bat
exit 0
