#!/bin/sh
# Puts the classes of the AARs in target/aar on the class path (target/classes) and links the
# resources of the app and the AARs: R for each package, and target/res.apk.
set -e
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x $t/assets
mkdir -p $t/classes $t/assets $t/generated-sources/r $t/tmp
res=""
for aar in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes -x 'META-INF/*'; fi
    done
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    if [ -d "$d/assets" ]; then cp -r "$d/assets/." $t/assets/; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res -A $t/assets \
    -J $t/generated-sources/r -F $t/res.apk \
    --extra-packages androidx.appcompat:androidx.cardview:androidx.coordinatorlayout:androidx.core:androidx.recyclerview:androidx.transition:com.google.android.material
