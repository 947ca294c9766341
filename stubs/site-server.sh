#!/bin/sh
# Stand-in for the project's web site, which cannot be had here: a plain static file
# server on this machine over a folder, handed on to Python's http.server.
# Usage: sh stubs/site-server.sh [folder] [port]    (defaults: the current folder, 8000)
cd "${1:-.}" && exec python3 -m http.server "${2:-8000}" --bind localhost
