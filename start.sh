#!/bin/bash
# The start: builds if needed, then runs the app (launcher.Start: the stand-in server, SpkApplication and Spark on
# Robolectric), reading commands from standard input, one a line: UP DOWN LEFT RIGHT ENTER BACK MENU 0-9,
# "hold <key>" (a long press), "text <words>" (the focused field), "wait <ms>", "quit". Prints the screen as text
# after each line. Options: --sign-in NAME PASSWORD (signs in at the stand-in
# server), --port N (its port).
set -e
cd "$(dirname "$0")"
PROPS=()
while [ $# -gt 0 ]; do
  case "$1" in
    --sign-in) [ $# -ge 3 ] || { echo "--sign-in NAME PASSWORD" >&2; exit 2; }; PROPS+=("-Dstart.user=$2" "-Dstart.pass=$3"); shift 3;;
    --port) PROPS+=("-Dstart.port=$2"); shift 2;;
    *) echo "usage: start.sh [--sign-in NAME PASSWORD] [--port N]" >&2; exit 2;;
  esac
done
STAMP=target/start.stamp
if [ ! -f $STAMP ] || [ ! -f target/test-classes/launcher/Start.class ] || [ -n "$(find src stubs build pom.xml -newer $STAMP -print -quit)" ]; then
  mvn -B -ntp -q -Dstyle.color=never -DskipTests test-compile </dev/null >&2
  touch $STAMP
fi
[ -s target/cp.txt ] || mvn -B -ntp -q -Dstyle.color=never -o dependency:build-classpath -Dmdep.outputFile=target/cp.txt </dev/null >&2
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false "${PROPS[@]}" \
  -cp "target/test-classes:target/classes:target/aar-classes:$(cat target/cp.txt)" org.junit.runner.JUnitCore launcher.Start
