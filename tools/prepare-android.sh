#!/bin/bash
# Called by the Maven build (generate-sources): unpacks the AndroidX aars (classes into
# target/classes, res/ for aapt), makes R and the resource package with Debian's aapt, and builds
# the placeholder native library that snowboyWrapper loads.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/classes target/aar-x target/generated-sources/r target/native
res=""
for a in target/aar/*.aar; do
	d=target/aar-x/$(basename "$a" .aar)
	mkdir -p "$d"
	unzip -qo "$a" -d "$d"
	if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*'; fi
	if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
	-A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core \
	-J target/generated-sources/r -F target/resources.ap_
gcc -shared -fPIC -o target/native/libsnowboy-detect-android.so stubs/native/snowboy.c
