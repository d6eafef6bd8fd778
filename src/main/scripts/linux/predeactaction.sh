#! /bin/sh
# predeactaction.sh: a default script of a script resource; edit it to do the work.
echo "predeactaction.sh"
exit 0
