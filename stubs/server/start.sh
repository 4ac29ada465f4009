#!/usr/bin/env sh
# Starts the back-end stand-in on loopback: sh stubs/server/start.sh [port]  (data dir: $SCHOOL_SERVER_DATA, default stubs/server/data)
here=$(cd "$(dirname "$0")" && pwd)
exec php -S "127.0.0.1:${1:-8089}" -t "$here" "$here/router.php"
