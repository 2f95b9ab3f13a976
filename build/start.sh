#!/usr/bin/env bash
# The start command: starts the backend stand-in (stubs/server) with stubs/server/data on this machine and runs
# the launcher under Robolectric (the host), printing each screen's visible texts and saving a PNG of it to target/screens.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${PORT:-18001}
mkdir -p target
java stubs/server/stubserver/StubServer.java "$PORT" stubs/server/data > target/stub-server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for i in $(seq 50); do grep -q "StubServer on" target/stub-server.log 2>/dev/null && break; sleep 0.2; done
mvn -B -q -ntp test -Dtest=StartShow -Dsurefire.failIfNoSpecifiedTests=false -Dvista.server="http://127.0.0.1:$PORT" \
  | grep -E "^(=== screen|texts: |saved )" || true
echo "--- requests the app sent (target/stub-server.log):"
cat target/stub-server.log
