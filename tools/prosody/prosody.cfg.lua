-- The chat server of runs and tests (started by tools/prosody.sh): virtual host im.example, c2s on
-- 127.0.0.1:5222, plain authentication without TLS (Smack 3.2.1 logs in so). Accounts and offline messages are
-- kept in memory; the API server stand-in makes each user's account through the admin console on 127.0.0.1:5582.
pidfile = "/tmp/velbenor-prosody/prosody.pid"
data_path = "/tmp/velbenor-prosody"
certificates = "/etc/prosody/certs"
log = { info = "/tmp/velbenor-prosody/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
console_ports = { 5582 }
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "posix"; "admin_telnet" }
modules_disabled = { "s2s" }
authentication = "internal_hashed"
storage = "memory"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

VirtualHost "im.example"
