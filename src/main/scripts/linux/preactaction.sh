#! /bin/sh
# preactaction.sh: a default script of a script resource; edit it to do the work.
echo "preactaction.sh"
exit 0
