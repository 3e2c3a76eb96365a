-- XMPP server stand-in setup for this app: Prosody 0.12 config for 127.0.0.1:5222, domain "localhost".
-- Started by start.sh (prosody --config <this file>); data, pid and log go to $IMDROID_XMPP_DIR or /tmp/imdroid-xmpp.
local here = debug.getinfo(1, "S").source:match("^@(.*)/[^/]*$") or "."
local run = ENV_IMDROID_XMPP_DIR or "/tmp/imdroid-xmpp"

run_as_root = true -- mod_posix refuses to run as root otherwise; prosody_user is not used
data_path = run .. "/data"
pidfile = run .. "/prosody.pid"
certificates = run -- none are used; an existing folder keeps certmanager quiet
log = { info = run .. "/prosody.log" }
plugin_paths = { here .. "/modules" }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_disabled = { "s2s" } -- no federation, nothing on 5269
c2s_require_encryption = false
allow_unencrypted_plain_auth = true -- Smack 3.2.1 logs in with PLAIN (it has no SCRAM), no TLS
authentication = "internal_hashed"
allow_registration = true -- XEP-0077 in-band registration; 127.0.0.1 is exempt from its throttle
storage = "internal"

modules_enabled = {
	"roster"; "saslauth"; "legacyauth"; "disco"; "private"; "vcard"; "offline";
	"ping"; "register"; -- posix, presence, message, iq, c2s are loaded anyway
	"muc_status_201"; -- self-presence with status 201 last (Smack 3.2.1 MultiUserChat.create)
}

VirtualHost "localhost"

Component "conference.localhost" "muc"
	muc_room_default_persistent = true
	muc_room_locking = true

Component "search.localhost" "user_search"
	search_host = "localhost"
