#! /bin/sh
# Opens the file it is given in an editor, in a terminal window.
exec xterm -e "${EDITOR:-vi}" "$@"
