@rem forcestop.bat: a default script of a script resource; edit it to do the work.
echo forcestop.bat
exit 0
