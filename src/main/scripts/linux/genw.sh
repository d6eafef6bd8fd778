#! /bin/sh
# genw.sh: a default script of a script resource; edit it to do the work.
echo "genw.sh"
exit 0
