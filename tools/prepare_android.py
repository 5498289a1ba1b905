#!/usr/bin/env python3
"""Android build step that Maven has no plugin for here (no Android SDK, no Gradle).

1. copies the pom's aar dependencies and unpacks them into target/android/aars;
2. makes their res/ readable by Debian's aapt (v1, API-29 framework): see fix_res();
3. runs aapt over the app's res and every library's res: R classes in target/android/gen,
   the resource apk that Robolectric loads in target/android/res.apk;
4. merges every classes.jar / libs/*.jar into target/android/libs.jar (the pom's
   "android-libs" profile puts it on the classpath), patching two libraries on the way:
   SmartRefreshLayout's modules are compiled against the old support library (remapped to androidx),
   the WeChat SDK's Java 7 classes carry no stack maps (marked as Java 6 class files);
5. writes Robolectric's test_config.properties.
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, "target", "android")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

SUPPORT_REMAP = [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
    (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
    (b"android/support/v4/app/", b"androidx/fragment/app/"),
    (b"android/support/v4/content/", b"androidx/core/content/"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/widget/", b"androidx/core/widget/"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
]


def run(cmd, **kw):
    print("+", " ".join(cmd[:6]), "..." if len(cmd) > 6 else "")
    subprocess.run(cmd, check=True, **kw)


def fix_res(res):
    """Rewrites what aapt v1 rejects in modern aars."""
    for d in glob.glob(os.path.join(res, "*")):
        m = re.search(r"-v(\d+)", os.path.basename(d))
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(d)
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                     r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
        new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        if new != text:
            open(f, "w", encoding="utf-8").write(new)


def referenced_ids(res_dirs):
    ids = set()
    for res in res_dirs:
        for f in glob.glob(os.path.join(res, "*", "*.xml")):
            ids.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', open(f, encoding="utf-8", errors="replace").read()))
    return ids


def patch_class(data, remap, java6):
    if java6 and struct.unpack(">H", data[6:8])[0] == 51:
        data = data[:6] + struct.pack(">H", 50) + data[8:]
    if not remap or b"android/support/" not in data:
        return data
    count = struct.unpack(">H", data[8:10])[0]
    out, i, idx = [data[:10]], 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while idx < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack(">H", data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + n]
            for old, new in SUPPORT_REMAP:
                s = s.replace(old, new)
            out.append(bytes([1]) + struct.pack(">H", len(s)) + s)
            i += 3 + n
        else:
            out.append(data[i:i + 1 + sizes[tag]])
            i += 1 + sizes[tag]
        idx += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b"".join(out)


def main():
    aars_dir = os.path.join(ROOT, "target", "aars")
    run(["mvn", "-q", "-B", "dependency:copy-dependencies", "-DincludeTypes=aar",
         "-DoutputDirectory=" + aars_dir], cwd=ROOT)
    if os.path.isdir(OUT):
        shutil.rmtree(OUT)
    os.makedirs(OUT)
    res_dirs, packages, jars = [], [], []
    for aar in sorted(glob.glob(os.path.join(aars_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(OUT, "aars", name)
        zipfile.ZipFile(aar).extractall(dest)
        manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = os.path.join(dest, "R.txt")
        if os.path.isdir(os.path.join(dest, "res")):
            fix_res(os.path.join(dest, "res"))
            res_dirs.append(os.path.join(dest, "res"))
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 and package not in packages:
            packages.append(package)
        jars += [(name, j) for j in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar"))
                 if os.path.exists(j)]

    app_res = os.path.join(ROOT, "src", "main", "res")
    ids_res = os.path.join(OUT, "ids-res")
    os.makedirs(os.path.join(ids_res, "values"))
    with open(os.path.join(ids_res, "values", "ids.xml"), "w") as f:
        f.write("<resources>\n" + "".join('  <item type="id" name="%s"/>\n' % i
                                           for i in sorted(referenced_ids(res_dirs + [app_res]))) + "</resources>\n")
    gen = os.path.join(OUT, "gen")
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-S", app_res]
    for r in res_dirs + [ids_res]:
        cmd += ["-S", r]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "--extra-packages", ":".join(packages), "-J", gen,
            "-F", os.path.join(OUT, "res.apk")]
    run(cmd)

    seen = set()
    with zipfile.ZipFile(os.path.join(OUT, "libs.jar"), "w", zipfile.ZIP_DEFLATED) as merged:
        for name, jar in jars:
            with zipfile.ZipFile(jar) as z:
                for entry in z.infolist():
                    if entry.is_dir() or entry.filename in seen or entry.filename.startswith("META-INF/"):
                        continue
                    seen.add(entry.filename)
                    data = z.read(entry)
                    if entry.filename.endswith(".class"):
                        data = patch_class(data, name.startswith("refresh-"), name.startswith("wechat-sdk"))
                    merged.writestr(entry.filename, data)

    props = os.path.join(OUT, "test-config", "com", "android", "tools")
    os.makedirs(props)
    with open(os.path.join(props, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.telveza.okread\n"
                % (os.path.join(OUT, "res.apk"), os.path.join(ROOT, "src", "main", "AndroidManifest.xml")))


if __name__ == "__main__":
    sys.exit(main())
