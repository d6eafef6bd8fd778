#! /bin/sh
# forcestop.sh: a default script of a script resource; edit it to do the work.
echo "forcestop.sh"
exit 0
