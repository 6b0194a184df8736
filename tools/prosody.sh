#!/usr/bin/env bash
# Starts the chat server of runs and tests: Debian's prosody (installed when missing) with tools/prosody/prosody.cfg.lua,
# on 127.0.0.1:5222 (console on 127.0.0.1:5582), unless it already listens there. Stop it: kill "$(cat /tmp/velbenor-prosody/prosody.pid)".
set -euo pipefail
cfg="$(cd "$(dirname "$0")" && pwd)/prosody/prosody.cfg.lua"
sudo=; [ "$(id -u)" = 0 ] || sudo=sudo
if ! command -v prosodyctl >/dev/null; then
    $sudo apt-get update -qq
    DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -qq prosody
fi
if ! kill -0 "$(cat /tmp/velbenor-prosody/prosody.pid 2>/dev/null)" 2>/dev/null; then
    # the system's own prosody (no host im.example) would hold the port
    (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && { $sudo service prosody stop || true; }
    mkdir -p /tmp/velbenor-prosody
    [ "$(id -u)" != 0 ] || chown prosody: /tmp/velbenor-prosody
    (cd /tmp && prosodyctl --config "$cfg" start)
    for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && break; sleep 0.2; done
fi
