#!/usr/bin/env bash
# Starts the app under Robolectric, its host here: serves the feed stand-in (stubs/feed, with
# today's date for its new item) on this machine at rss_url's port, then runs AppStart, which
# prints the main screen and saves target/screenshots/main.png.
set -eo pipefail
cd "$(dirname "$0")"
mkdir -p target/feed
cp stubs/feed/* target/feed/
sed "s/@TODAY@/$(LC_ALL=C date -R)/" stubs/feed/rss.xml > target/feed/rss.xml
python3 -m http.server 8765 --bind localhost --directory target/feed > target/feed.log 2>&1 &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@" 2>&1 | { grep -v "WARN: Android SDK\|Invalid ID 0x00000000" || true; }
