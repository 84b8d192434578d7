#!/usr/bin/env python3
"""Build step (run by Maven): makes R and the resources apk with Debian's aapt.

1. Copies src/main/res and writes values/public.xml from the given R.java, for every resource that
   ships, so that the generated R keeps the given ids.
   Unpacks the AARs' classes into the classes folder first.
2. Runs aapt (R for the app, and android.support.v7.recyclerview.R from the recyclerview AAR's res).
3. Fails when a generated id differs from the given R.java.
4. Writes com/android/tools/test_config.properties for Robolectric.
5. Compiles the generated R classes into the classes folder (the given R.java, out of the compile,
   has the same path, so the generated one is not a source root).
usage: res.py BASEDIR BUILDDIR ANDROID_JAR
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base, build = sys.argv[1], sys.argv[2]
res_src = os.path.join(base, "src/main/res")
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
given_r = os.path.join(base, "src/main/java/com/dorvenia/app/mei/R.java")
merged = os.path.join(build, "res-merged")
gen = os.path.join(build, "generated-sources/r")
apk = os.path.join(build, "resources.ap_")
framework = "/usr/share/android-framework-res/framework-res.apk"
aar_res = os.path.join(build, "aars/recyclerview-v7/res")


def read_r(path):
    ids, cur = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"class (\w+)", line)
        if m:
            cur = m.group(1)
            continue
        m = re.search(r"static final int (\w+) = (-?\w+);", line)
        if m and cur != "styleable":
            ids[(cur, m.group(1))] = int(m.group(2), 0)
    return ids


VALUE_TYPES = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
               "integer": "integer", "bool": "bool", "string-array": "array", "integer-array": "array",
               "array": "array", "attr": "attr", "drawable": "drawable", "plurals": "plurals"}


def shipped(res_dirs):
    names = set()
    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for d in os.listdir(res):
            kind = d.split("-")[0]
            for f in os.listdir(os.path.join(res, d)):
                path = os.path.join(res, d, f)
                if kind != "values":
                    names.add((kind, f.split(".")[0]))
                if f.endswith(".xml"):
                    text = open(path, encoding="utf-8").read()
                    for n in re.findall(r'@\+id/(\w+)', text):
                        names.add(("id", n))
                    if kind == "values" and f != "public.xml":
                        for el in ET.fromstring(text).iter():
                            t = el.get("type") if el.tag == "item" else el.tag
                            if t in VALUE_TYPES and el.get("name") and not el.get("name").startswith("android:"):
                                names.add((VALUE_TYPES[t], el.get("name").replace(".", "_")))
                            elif t == "id" and el.get("name"):
                                names.add(("id", el.get("name")))
    return names


# AARs: Maven puts none on a class path; each one's classes.jar is unpacked into the classes folder
classes = os.path.join(build, "classes")
for name in sorted(os.listdir(os.path.join(build, "aars"))):
    path = os.path.join(build, "aars", name)
    stamp = os.path.join(build, "aars", name + ".done")
    if os.path.exists(stamp) or not name.endswith((".aar", ".jar")):
        continue
    with zipfile.ZipFile(path) as z:
        if name.endswith(".jar"):
            z.extractall(classes)
        else:
            z.extract("classes.jar", os.path.join(build, "aars", name[:-4]))
            with zipfile.ZipFile(os.path.join(build, "aars", name[:-4], "classes.jar")) as c:
                c.extractall(classes)
            for n in z.namelist():
                if n.startswith("res/"):
                    z.extract(n, os.path.join(build, "aars", name[:-4]))
    open(stamp, "w").close()

given = read_r(given_r)
if os.path.exists(merged):
    shutil.rmtree(merged)
shutil.copytree(res_src, merged)
ships = shipped([merged, aar_res])
style_names = {}
for d in [merged]:
    for f in os.listdir(os.path.join(d, "values")):
        if f.endswith(".xml"):
            for el in ET.parse(os.path.join(d, "values", f)).getroot():
                if el.tag == "style":
                    style_names[el.get("name").replace(".", "_")] = el.get("name")
lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
# aapt wants a public id defined in values, not only by a layout's @+id
value_ids = {el.get("name") for d in [merged, aar_res] if os.path.isdir(os.path.join(d, "values"))
             for f in os.listdir(os.path.join(d, "values")) if f.endswith(".xml")
             for el in ET.parse(os.path.join(d, "values", f)).getroot() if el.tag == "item" and el.get("type") == "id"}
for (kind, name), value in sorted(given.items()):
    if (kind, name) in ships:
        if kind == "id" and name not in value_ids:
            lines.append('    <item type="id" name="%s" />' % name)
        real = style_names.get(name, name) if kind == "style" else name
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, real, value))
lines.append("</resources>")
with open(os.path.join(merged, "values", "public.xml"), "w") as f:
    f.write("\n".join(lines) + "\n")

os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen, "-M", manifest,
       "-S", merged, "-I", framework, "-F", apk, "--extra-packages", "android.support.v7.recyclerview"]
if os.path.isdir(aar_res):
    cmd[cmd.index("-I"):cmd.index("-I")] = ["-S", aar_res]
r = subprocess.run(cmd)
if r.returncode:
    sys.exit("aapt failed")

made = read_r(os.path.join(gen, "com/dorvenia/app/mei/R.java"))
wrong = ["%s.%s: %d != %d" % (k[0], k[1], made[k], given[k]) for k in made if k in given and made[k] != given[k]]
if wrong:
    sys.exit("generated ids differ from the given R.java:\n" + "\n".join(wrong))

rs = [os.path.join(dp, f) for dp, _, fs in os.walk(gen) for f in fs if f == "R.java"]
if subprocess.run(["javac", "-nowarn", "--release", "17", "-cp", sys.argv[3], "-d", classes] + rs).returncode:
    sys.exit("javac of R failed")

cfg = os.path.join(build, "test-classes/com/android/tools")
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dorvenia.app.mei\n"
            % (os.path.abspath(manifest), os.path.abspath(apk)))
