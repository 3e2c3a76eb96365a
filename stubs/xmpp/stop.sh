#!/usr/bin/env bash
# XMPP server stand-in setup for this app: stops the prosody that start.sh started (its data stays in $IMDROID_XMPP_DIR).
pidfile=${IMDROID_XMPP_DIR:-/tmp/imdroid-xmpp}/prosody.pid
[ -s "$pidfile" ] || exit 0
pid=$(cat "$pidfile")
kill "$pid" 2>/dev/null || exit 0
for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || exit 0; sleep 0.1; done
echo "xmpp: prosody $pid still running" >&2; exit 1
