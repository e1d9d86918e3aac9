#!/bin/bash
# Starts a throwaway PostgreSQL 15 cluster (127.0.0.1:55432) and parse-server 9.10.0 on
# http://127.0.0.1:1337/parse for the push-registration tests; "stop" ends both.
set -euo pipefail
ROOT="${ROOT:-/tmp/fakecall-parse}"
PGBIN=/usr/lib/postgresql/15/bin
PGPORT=55432
if [ "${1:-start}" = stop ]; then
  [ -f "$ROOT/logs/parse-server.pid" ] && kill "$(cat "$ROOT/logs/parse-server.pid")" 2>/dev/null || true
  su postgres -c "$PGBIN/pg_ctl -D $ROOT/pg/data -m fast stop" >/dev/null 2>&1 || true
  exit 0
fi
mkdir -p "$ROOT/pg" "$ROOT/logs" "$ROOT/server"
chown postgres:postgres "$ROOT/pg"
if [ ! -f "$ROOT/pg/data/PG_VERSION" ]; then
  su postgres -c "$PGBIN/initdb -D $ROOT/pg/data -U postgres -A trust -E UTF8 --locale=C.UTF-8" > "$ROOT/logs/initdb.log"
fi
su postgres -c "$PGBIN/pg_ctl -D $ROOT/pg/data -l $ROOT/pg/pg.log -o '-p $PGPORT -k $ROOT/pg -c listen_addresses=127.0.0.1' -w start"
psql -h 127.0.0.1 -p $PGPORT -U postgres -tAc "select 1 from pg_database where datname='parse'" | grep -q 1 \
  || psql -h 127.0.0.1 -p $PGPORT -U postgres -qc "create database parse"

cd "$ROOT/server"
cat > config.json <<JSON
{
  "appId": "YOUR_PARSE_APPLICATION_ID",
  "clientKey": "YOUR_PARSE_CLIENT_KEY",
  "masterKey": "fakeCallMasterKey_123456",
  "databaseURI": "postgres://postgres@127.0.0.1:$PGPORT/parse",
  "serverURL": "http://127.0.0.1:1337/parse",
  "mountPath": "/parse",
  "host": "127.0.0.1",
  "port": 1337
}
JSON
[ -d node_modules/parse-server ] || npm install parse-server@9.10.0 --no-audit --no-fund > "$ROOT/logs/npm.log" 2>&1 \
  || { tail -20 "$ROOT/logs/npm.log" >&2; exit 1; }
nohup node_modules/.bin/parse-server config.json > "$ROOT/logs/parse-server.out" 2>&1 &
echo $! > "$ROOT/logs/parse-server.pid"
for i in $(seq 1 120); do
  curl -sf http://127.0.0.1:1337/parse/health | grep -q ok && { echo "parse-server up (pid $(cat "$ROOT/logs/parse-server.pid"))"; exit 0; }
  sleep 0.5
done
echo "parse-server did not come up" >&2; tail -20 "$ROOT/logs/parse-server.out" >&2; exit 1
