#!/usr/bin/env bash
# Starts a MariaDB server from Debian's mariadb-server package for tgwbridge on this machine:
# its own data folder, lower_case_table_names=1, bound to loopback. Then it creates the app's
# user for TCP logins and loads the schema db/inwms.sql. Safe to run twice: a running server
# is reused, and user and schema are only created where missing.
# Settings (environment): TGW_DB_DATA, TGW_DB_PORT, TGW_DB_USER, TGW_DB_PASSWORD.
set -eu
cd "$(dirname "$0")"
DATA=${TGW_DB_DATA:-/var/tmp/tgwbridge-mariadb}
PORT=${TGW_DB_PORT:-3306}
DB_USER=${TGW_DB_USER:-tgwbridge}
DB_PASSWORD=${TGW_DB_PASSWORD:-tgwbridge}
SOCK=$DATA/mariadb.sock
PATH=$PATH:/usr/sbin

ping_db() {
	mariadb-admin --no-defaults --socket="$SOCK" -uroot ping >/dev/null 2>&1
}

if ! ping_db; then
	if [ ! -d "$DATA/mysql" ]; then
		mkdir -p "$DATA"
		mariadb-install-db --no-defaults --user=root --datadir="$DATA" --lower-case-table-names=1 >"$DATA/install.log" 2>&1
	fi
	nohup mariadbd --no-defaults --user=root --datadir="$DATA" --socket="$SOCK" \
		--port="$PORT" --bind-address=127.0.0.1 --lower-case-table-names=1 \
		--pid-file="$DATA/mariadb.pid" --log-error="$DATA/error.log" >/dev/null 2>&1 &
	for i in $(seq 1 60); do
		ping_db && break
		sleep 1
	done
	ping_db || { echo "MariaDB did not start, see $DATA/error.log" >&2; exit 1; }
fi

mariadb --no-defaults --socket="$SOCK" -uroot <<SQL
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL ON INWMS.* TO '$DB_USER'@'localhost';
GRANT ALL ON INWMS.* TO '$DB_USER'@'127.0.0.1';
SQL
mariadb --no-defaults --socket="$SOCK" -uroot <inwms.sql
echo "MariaDB for tgwbridge is up on 127.0.0.1:$PORT"
