#! /bin/sh
# start.sh: a default script of a script resource; edit it to do the work.
echo "start.sh"
exit 0
