#! /bin/sh
# stop.sh: a default script of a script resource; edit it to do the work.
echo "stop.sh"
exit 0
