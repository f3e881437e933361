#!/usr/bin/env bash
# Runs a command with the app's backend on this machine: Debian's PostgreSQL (a fresh cluster on
# port 5433) and parse-server (server.js, on localhost:1337), installing what is missing; stops both
# afterwards. Usage: stubs/backend.sh COMMAND...
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
if ! ls /usr/lib/postgresql/*/bin/initdb >/dev/null 2>&1; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
[ -d "$here/node_modules/parse-server" ] || (cd "$here" && npm ci --no-audit --no-fund --loglevel=error)
pg=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
run=$(mktemp -d)
chown postgres "$run"
runuser -u postgres -- "$pg/initdb" -D "$run/db" -A trust >/dev/null
runuser -u postgres -- "$pg/pg_ctl" -D "$run/db" -l "$run/db.log" -w \
  -o "-p 5433 -k $run -c listen_addresses=localhost" start >/dev/null
: > "$here/records.jsonl"
PARSE_SERVER_LOGS_FOLDER=$run DATABASE_URI=postgres://postgres@localhost:5433/postgres node "$here/server.js" > "$run/parse.log" 2>&1 &
server=$!
trap 'kill $server; runuser -u postgres -- "$pg/pg_ctl" -D "$run/db" -m fast stop >/dev/null; rm -rf "$run"' EXIT
for _ in $(seq 60); do
  curl -sf http://localhost:1337/parse/health >/dev/null && break
  kill -0 $server 2>/dev/null || { cat "$run/parse.log"; exit 1; }
  sleep 0.5
done
"$@"
