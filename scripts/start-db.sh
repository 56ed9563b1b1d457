#!/usr/bin/env bash
# Starts MariaDB on 127.0.0.1:3306 when it isn't running, then creates the database fnbnew, its
# password user fnbnew (password fnbnew) and the tables of src/main/sql/schema.sql.
set -euo pipefail
cd "$(dirname "$0")/.."

if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    mkdir -p /run/mysqld
    chown mysql:mysql /run/mysqld
    [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql >/dev/null
    setsid /usr/sbin/mariadbd --user=mysql --bind-address=127.0.0.1 --port=3306 \
        --max-connections=2000 >/tmp/mariadbd.log 2>&1 < /dev/null &
    for _ in $(seq 60); do
        mariadb-admin ping --silent >/dev/null 2>&1 && break
        sleep 1
    done
fi

mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS fnbnew;
CREATE USER IF NOT EXISTS 'fnbnew'@'localhost' IDENTIFIED BY 'fnbnew';
CREATE USER IF NOT EXISTS 'fnbnew'@'127.0.0.1' IDENTIFIED BY 'fnbnew';
GRANT ALL ON fnbnew.* TO 'fnbnew'@'localhost', 'fnbnew'@'127.0.0.1';
SQL
mariadb fnbnew < src/main/sql/schema.sql
echo "MariaDB ready: 127.0.0.1, database fnbnew, user fnbnew"
