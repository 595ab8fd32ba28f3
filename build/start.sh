#!/usr/bin/env bash
# The start command: builds, then runs the app under Robolectric with the shop server stand-in
# (start.StartApp) and prints the first screen that waits for the user; its picture goes to
# target/start-screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -ntp -q process-test-classes
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.installDefaultUncaughtExceptionHandler=true -Xmx4g --add-opens java.base/java.lang=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" start.StartApp
