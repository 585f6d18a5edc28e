#!/usr/bin/env python3
"""Does what Android's build would, for Maven (run in generate-sources from the project root):
unpacks the AAR dependencies' classes, runs Debian's aapt over the app's, the stand-ins' and the
AARs' resources (R classes and the resource apk), writes Robolectric's test_config.properties and
generates the data-binding classes from the tagged layouts."""
import glob
import os
import re
import shutil
import subprocess
import xml.etree.ElementTree as ET
import zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, "target")
GEN = os.path.join(T, "generated-sources", "android")
CLASSES = os.path.join(T, "classes")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP = "com.telvomex.yirenanmo"
A = "{http://schemas.android.com/apk/res/android}"


def unpack_aars():
    """Classes into target/classes (the test libraries apart); returns (res dirs, packages)."""
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        out = os.path.join(T, "aar", os.path.basename(aar)[:-4])
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jar = os.path.join(out, "classes.jar")
        test_lib = re.match(r"(monitor|espresso-idling-resource)-", os.path.basename(aar))
        if test_lib:
            os.makedirs(os.path.join(T, "test-libs"), exist_ok=True)
            shutil.copy(jar, os.path.join(T, "test-libs", test_lib.group(1) + ".jar"))
            continue
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(CLASSES)
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            for f in glob.glob(os.path.join(res, "values*", "*.xml")):
                text = open(f, encoding="utf-8").read()
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                if new != text:
                    open(f, "w", encoding="utf-8").write(new)
            res_dirs.append(res)
            packages.append(ET.parse(os.path.join(out, "AndroidManifest.xml")).getroot().get("package"))
    return res_dirs, packages


def run_aapt(res_dirs, packages):
    os.makedirs(GEN, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
           "-I", FRAMEWORK, "-J", GEN, "-F", os.path.join(T, "resources.ap_"),
           "-S", "src/main/res", "-S", "stubs/res"]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)


def test_config():
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_custom_package=%s\n" % APP)


def camel(name, upper):
    parts = [p for p in re.split(r"_+", name) if p]
    s = "".join(p[0].upper() + p[1:] for p in parts)
    return s if upper else s[0].lower() + s[1:]


def view_class(tag):
    if "." in tag:
        return tag
    if tag in ("View", "ViewStub", "SurfaceView", "TextureView"):
        return "android.view." + tag
    if tag == "WebView":
        return "android.webkit.WebView"
    return "android.widget." + tag


def binding(layout):
    """Writes XxxBinding and XxxBindingImpl for one tagged layout."""
    name = os.path.basename(layout)[:-4]
    root = ET.parse(layout).getroot()
    if root.get(A + "tag") != "layout/%s_0" % name:
        return
    cls = camel(name, True) + "Binding"
    fields = []  # (field, type, index in mapBindings)
    for el in root.iter():
        vid = el.get(A + "id")
        if vid and vid.startswith("@+id/"):
            idx = 0 if el is root else len([f for f in fields if f[2]]) + 1
            fields.append((camel(vid[5:], False), view_class(el.tag), idx, vid[5:]))
    pkg = APP + ".databinding"
    d = os.path.join(GEN, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    params = "".join(", %s %s" % (t, f) for f, t, _, _ in fields)
    assigns = "".join("        this.%s = %s;\n" % (f, f) for f, _, _, _ in fields)
    decls = "".join("    public final %s %s;\n" % (t, f) for f, t, _, _ in fields)
    with open(os.path.join(d, cls + ".java"), "w") as out:
        out.write("package %s;\n\npublic abstract class %s extends androidx.databinding.ViewDataBinding {\n%s\n"
                  "    protected %s(Object component, android.view.View root, int localFieldCount%s) {\n"
                  "        super(component, root, localFieldCount);\n%s    }\n}\n"
                  % (pkg, cls, decls, cls, params, assigns))
    ids = [(f, i) for f in fields for i in [f[2]] if i]
    puts = "".join("        sViewsWithIds.put(%s.R.id.%s, %d);\n" % (APP, f[3], i) for f, i in ids)
    args = "".join(", (%s) bindings[%d]" % (t, i) for _, t, i, _ in fields)
    with open(os.path.join(d, cls + "Impl.java"), "w") as out:
        out.write("package %s;\n\npublic class %sImpl extends %s {\n"
                  "    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();\n"
                  "    static {\n%s    }\n\n"
                  "    public %sImpl(androidx.databinding.DataBindingComponent component, android.view.View root) {\n"
                  "        this(component, root, mapBindings(component, root, %d, null, sViewsWithIds));\n    }\n\n"
                  "    private %sImpl(androidx.databinding.DataBindingComponent component, android.view.View root, Object[] bindings) {\n"
                  "        super(component, root, 0%s);\n"
                  "        ((android.view.View) bindings[0]).setTag(null);\n        setRootTag(root);\n    }\n\n"
                  "    @Override public void invalidateAll() {}\n"
                  "    @Override public boolean hasPendingBindings() { return false; }\n"
                  "    @Override public boolean setVariable(int variableId, Object variable) { return false; }\n"
                  "    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }\n"
                  "    @Override protected void executeBindings() {}\n}\n"
                  % (pkg, cls, cls, puts, cls, len(ids) + 1, cls, args))


def data_binding():
    for layout in sorted(glob.glob("src/main/res/layout/*.xml")):
        binding(layout)
    d = os.path.join(GEN, "androidx", "databinding")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "DataBinderMapperImpl.java"), "w") as out:
        out.write("package androidx.databinding;\n\npublic class DataBinderMapperImpl extends MergedDataBinderMapper {\n"
                  "    DataBinderMapperImpl() {\n        addMapper(new %s.DataBinderMapperImpl());\n    }\n}\n" % APP)
    with open(os.path.join(d, "DataBindingComponent.java"), "w") as out:
        out.write("package androidx.databinding;\n\npublic interface DataBindingComponent {\n}\n")


if __name__ == "__main__":
    os.makedirs(CLASSES, exist_ok=True)
    shutil.rmtree(GEN, ignore_errors=True)
    run_aapt(*unpack_aars())
    test_config()
    data_binding()
