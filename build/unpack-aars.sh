#!/bin/bash
# Unpacks every AAR copied to $1/aars: its classes (classes.jar, libs/*.jar) into $1/classes,
# and its resources, R.txt and manifest into $1/aar/<name>/ for the app's aapt step.
set -e
T=$1
mkdir -p "$T/classes" "$T/aar"
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar)
  d="$T/aar/$n"
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class'
  done
  touch "$d/.done"
done
