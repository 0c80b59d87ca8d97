#!/usr/bin/env bash
# Builds the project and runs every test. Installs MariaDB and Xvfb when they are missing, starts
# MariaDB on this machine and creates the test database; window tests run under Xvfb.
set -euo pipefail
cd "$(dirname "$0")/.."

need=()
command -v mariadbd >/dev/null || command -v mysqld >/dev/null || need+=(mariadb-server)
command -v xvfb-run >/dev/null || need+=(xvfb xauth)
if [ ${#need[@]} -gt 0 ]; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi

if ! mysqladmin ping --silent 2>/dev/null; then
	service mariadb start >/dev/null 2>&1 || (mysqld_safe >/dev/null 2>&1 &)
	for _ in $(seq 60); do mysqladmin ping --silent 2>/dev/null && break; sleep 1; done
fi
mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS jctest;
CREATE USER IF NOT EXISTS 'jctest'@'localhost' IDENTIFIED BY 'jctest';
GRANT ALL ON jctest.* TO 'jctest'@'localhost';
SQL

export JC_TEST_DB_URL="${JC_TEST_DB_URL:-jdbc:mysql://localhost:3306/jctest}"
export JC_TEST_DB_USER="${JC_TEST_DB_USER:-jctest}"
export JC_TEST_DB_PASSWORD="${JC_TEST_DB_PASSWORD:-jctest}"
xvfb-run -a -s "-screen 0 1280x1024x24" mvn -B package
