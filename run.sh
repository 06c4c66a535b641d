#!/usr/bin/env bash
# The start command: builds the app, starts the backend stand-in (stubs/server, when present) on this
# machine, then has Robolectric create the Application from the manifest and start the launcher
# activity (or the one given), printing each screen's views and saving screenshots in target/screens.
#   ./run.sh [-a ACTIVITY_CLASS] [-e key=value,key=i:1] [-s 'wait:2000;click:id_name;type:id_name=text;ime:id_name;back'] [-D property=value]
set -euo pipefail
cd "$(dirname "$0")"
activity=""; extras=""; steps=""
# activities get display contexts, as on a device (the browser page reads the display)
props=("-Drobolectric.createActivityContexts=true")
while getopts "a:e:s:D:" o; do
  case $o in a) activity=$OPTARG;; e) extras=$OPTARG;; s) steps=$OPTARG;; D) props+=("-D$OPTARG");; *) exit 2;; esac
done
if [ -x stubs/server/start.sh ]; then
  port=$(stubs/server/start.sh)
  trap 'stubs/server/stop.sh >/dev/null 2>&1 || true' EXIT
  props+=("-Dreader.server=http://127.0.0.1:$port")
fi
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
  -Dstart.activity="$activity" -Dstart.extras="$extras" -Dstart.steps="$steps" "${props[@]}" \
  -Dsurefire.useFile=false
