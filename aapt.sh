#!/bin/bash
# Unpacks the AARs that copy-dependencies left in target/aar (their classes into target/classes,
# test-scope ones into target/test-classes), then makes R and target/resources.ap_ with aapt.
set -e
cd target
for scope in main test; do
  out=classes; [ $scope = test ] && out=test-classes
  mkdir -p $out
  for aar in aar/$scope/*.aar; do
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -e aar/main/$name.aar ] && continue
    rm -rf aar/$scope/$name && unzip -qo "$aar" -d aar/$scope/$name
    for jar in aar/$scope/$name/classes.jar aar/$scope/$name/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
  done
done
res=() pkgs=() seen=
# design and appcompat-v7 first: the first -S wins
for dir in aar/main/com.android.support.design aar/main/com.android.support.appcompat-v7 aar/main/*/; do
  dir=${dir%/}
  [[ -s $dir/R.txt && $seen != *" $dir "* ]] || continue
  if [ -d $dir/res ]; then res+=(-S $dir/res); fi
  seen+=" $dir "
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -1)")
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J generated-sources/r -F resources.ap_
