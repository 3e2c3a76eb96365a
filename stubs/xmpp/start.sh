#!/usr/bin/env bash
# XMPP server stand-in setup for this app: starts prosody (stubs/xmpp/prosody.cfg.lua) on 127.0.0.1:5222 and waits for it.
# Idempotent: does nothing when ours already runs. Stops Debian's own prosody service if it holds 5222.
set -eu
here=$(cd "$(dirname "$0")" && pwd)
export IMDROID_XMPP_DIR=${IMDROID_XMPP_DIR:-/tmp/imdroid-xmpp}
pidfile=$IMDROID_XMPP_DIR/prosody.pid

port_open() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
ours() { [ -s "$pidfile" ] && grep -qs "stubs/xmpp/prosody.cfg.lua" "/proc/$(cat "$pidfile")/cmdline"; } # this config, from any checkout
wait_port() { # $1: want open (0) or closed (1)
	for _ in $(seq 100); do
		if port_open; then [ "$1" = 0 ] && return 0; else [ "$1" = 1 ] && return 0; fi
		sleep 0.1
	done
	return 1
}

if ours; then
	wait_port 0 && exit 0
	echo "xmpp: prosody $(cat "$pidfile") runs but 5222 is closed, see $IMDROID_XMPP_DIR/prosody.log" >&2
	exit 1
fi
if port_open; then # not ours: the system service started by the Debian package?
	service prosody stop >/dev/null 2>&1 || true
	sys=/run/prosody/prosody.pid
	[ -s $sys ] && kill "$(cat $sys)" 2>/dev/null || true
	wait_port 1 || { echo "xmpp: 127.0.0.1:5222 is held by another program" >&2; exit 1; }
fi
mkdir -p "$IMDROID_XMPP_DIR/data"
prosody --config "$here/prosody.cfg.lua" -D
wait_port 0 || { echo "xmpp: prosody did not open 5222, see $IMDROID_XMPP_DIR/prosody.log" >&2; exit 1; }
