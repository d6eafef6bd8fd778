@rem genw.bat: a default script of a script resource; edit it to do the work.
echo genw.bat
exit 0
