@rem start.bat: a default script of a script resource; edit it to do the work.
echo start.bat
exit 0
