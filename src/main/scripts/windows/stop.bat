@rem stop.bat: a default script of a script resource; edit it to do the work.
echo stop.bat
exit 0
