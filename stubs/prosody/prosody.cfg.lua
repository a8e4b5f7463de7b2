-- Stand-in for the app's chat server (XMPP, domain sportclub.example, reached as chat.sport.example:5222).
-- Template: stubs/server/run.sh writes it to target/prosody/prosody.cfg.lua with @DIR@ = that directory.
pidfile = "@DIR@/prosody.pid"
data_path = "@DIR@/data"
certificates = "@DIR@/certs"
log = { { levels = { min = "info" }, to = "file", filename = "@DIR@/prosody.log" } }
run_as_root = true
daemonize = true
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "pep"; "private"; "vcard"; "version"; "time"; "offline"; "posix"; }
modules_disabled = { "s2s"; "tls"; }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = false
authentication = "internal_plain"
storage = "internal"

VirtualHost "sportclub.example"

Component "conference.sportclub.example" "muc"
    muc_room_locking = false
    muc_room_default_public = true
    muc_room_default_persistent = true
    muc_room_default_history_length = 100
    max_history_messages = 100

Component "pubsub.sportclub.example" "pubsub"
