#! /bin/sh
# preaction.sh: a default script of a script resource; edit it to do the work.
echo "preaction.sh"
exit 0
