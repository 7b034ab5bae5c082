#!/usr/bin/env python3
"""Compiles sources outside Maven to see which files of src/main/java compile.

  python3 build/outside.py report    whole tree: error count per file and per top folder
                                     (target/whole-tree-errors.txt keeps every message)
  python3 build/outside.py refresh   rewrites build/outside-sources.txt: every file that does not
                                     compile, or that reaches one that does not, stays outside
  python3 build/outside.py check F.. the errors of the given files alone (paths under src/main/java),
                                     the rest of the tree read as sources
  python3 build/outside.py inbuild   the errors of the files in the build (not on the outside list), as
                                     Maven would compile them: none means the build still compiles

Run `mvn -q generate-sources` first (it unpacks the AARs and makes R). Kotlin goes first, then javac
with Kotlin's classes, as in the build.
"""
import collections, fcntl, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
# android-all keeps the framework's own @Nullable on findViewById and others; the SDK's stubs do not: as in pom.xml
NULLABILITY = "-Xnullability-annotations=@android.annotation:ignore"
STUBS = os.path.join(ROOT, "stubs")  # stand-ins for outside code, joined like the files of src/main/java
T = os.path.join(ROOT, "target")
WORK = os.environ.get("WORK_DIR", T)  # where the compilers write; target/ unless told
OUTSIDE = os.path.join(ROOT, "build/outside-sources.txt")
KOTLIN_POM = """<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>local</groupId><artifactId>kotlinc</artifactId><version>1</version><dependencies><dependency>
<groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>%s</version>
</dependency></dependencies></project>"""


def run(cmd, **kw):
    return subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True, **kw)


def classpath():
    cp_file = os.path.join(T, "classpath.txt")
    if not os.path.exists(cp_file):
        run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + cp_file], check=True)
    jars = [j for j in open(cp_file).read().strip().split(":") if j.endswith(".jar")]
    return [os.path.join(T, "aar-classes")] + jars


def kotlinc_classpath():
    cp_file = os.path.join(T, "kotlinc-classpath.txt")
    if not os.path.exists(cp_file):
        version = re.search(r"<kotlin.version>([^<]+)<", open(os.path.join(ROOT, "pom.xml")).read()).group(1)
        pom = os.path.join(T, "kotlinc-pom.xml")
        open(pom, "w").write(KOTLIN_POM % version)
        run(["mvn", "-B", "-q", "-f", pom, "dependency:build-classpath", "-Dmdep.outputFile=" + cp_file], check=True)
    return open(cp_file).read().strip()


def all_sources():
    """The files of src/main/java and stubs/, less those kept out on purpose (build/left-out-sources.txt)."""
    left_out = {l.strip() for l in open(os.path.join(ROOT, "build/left-out-sources.txt")) if l.strip() and not l.startswith("#")}
    out = []
    for top in (SRC, STUBS):
        for d, _, files in os.walk(top):
            out += [os.path.relpath(os.path.join(d, f), top) for f in files if f.endswith((".java", ".kt"))]
    return sorted(f for f in out if f not in left_out)


def full(f):
    """The file's path: under stubs/ for a stand-in, else under src/main/java."""
    return os.path.join(STUBS, f) if os.path.exists(os.path.join(STUBS, f)) else os.path.join(SRC, f)


def rel(path):
    """The path that the lists use (relative to src/main/java or stubs/)."""
    path = os.path.abspath(path)
    return os.path.relpath(path, STUBS if path.startswith(STUBS + os.sep) else SRC)


def r_sources():
    r_dir = os.path.join(T, "generated-sources/r")
    return [os.path.join(d, f) for d, _, fs in os.walk(r_dir) for f in fs if f.endswith(".java")]


def javac_errors(stderr):
    """(file, line, message) for each javac error, with the symbol it names where it names one."""
    out, lines = [], stderr.splitlines()
    for i, line in enumerate(lines):
        m = re.match(r"^(/\S+\.java):(\d+): error: (.*)$", line)
        if m:
            msg = m.group(3)
            for nxt in lines[i + 1:i + 5]:
                if nxt.strip().startswith(("symbol:", "location:")):
                    msg += " (" + nxt.strip() + ")"
                if nxt.strip().startswith("location:") or re.match(r"^/\S+\.java:\d+: error", nxt):
                    break
            out.append((m.group(1), m.group(2), msg))
    return out


def compile_kotlin(kotlin, java, out_k):
    """kotlinc on the given .kt files, the .java files read as sources; returns {file: [messages]}."""
    errors = collections.defaultdict(list)
    shutil.rmtree(out_k, ignore_errors=True)
    os.makedirs(out_k)
    args_file = os.path.join(WORK, "outside-kotlin-args.txt")
    with open(args_file, "w") as a:
        a.write("\n".join(["-d", out_k, "-jvm-target", "17", "-no-stdlib", "-no-reflect", "-nowarn",
                           "-Xjvm-default=all-compatibility", NULLABILITY, "-cp", ":".join(classpath())] + kotlin + java))
    res = run(["java", "-Xmx6g", "-cp", kotlinc_classpath(), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
               "@" + args_file])
    for m in re.finditer(r"^(?:e: )?(?:file://)?(\S+\.kt):(\d+):\d+:? (?:error: )?(.*)$", res.stdout + res.stderr, re.M):
        errors[rel(os.path.join(ROOT, m.group(1)))].append(m.group(2) + ": " + m.group(3))
    if res.returncode and not errors:
        sys.exit("kotlinc failed:\n" + (res.stdout + res.stderr)[-3000:])
    return errors


def compile_java(java, out_k):
    """javac on the given .java files, Kotlin's classes in out_k; returns {file: [messages]}."""
    errors = collections.defaultdict(list)
    out_j = os.path.join(WORK, "outside-java")
    shutil.rmtree(out_j, ignore_errors=True)
    os.makedirs(out_j)
    args_file = os.path.join(WORK, "outside-args.txt")
    with open(args_file, "w") as a:
        a.write("\n".join(["-d", out_j, "-cp", ":".join([out_k] + classpath()), "-nowarn", "-encoding",
                           "UTF-8", "--release", "17", "-implicit:none", "-Xmaxerrs", "1000000",
                           "-XDshould-stop.ifError=FLOW"] + java))
    res = run(["javac", "-J-Xmx6g", "@" + args_file])
    for path, line, msg in javac_errors(res.stderr):
        errors[rel(path)].append(line + ": " + msg)
    if res.returncode and not errors:
        sys.exit("javac failed:\n" + res.stderr[-3000:])
    return errors


def compile_set(files, settle_kotlin=False):
    """Compiles the given files (paths relative to SRC); returns {file: [messages]}. With settle_kotlin,
    javac sees the classes of the Kotlin files that compile once those that don't are left out (kotlinc
    writes no classes while any file has errors), and every Kotlin file left out counts as failing."""
    out_k = os.path.join(WORK, "outside-kotlin")
    java = [full(f) for f in files if f.endswith(".java")] + r_sources()
    kotlin = [full(f) for f in files if f.endswith(".kt")]
    errors = compile_kotlin(kotlin, java, out_k) if kotlin else collections.defaultdict(list)
    bad = set(errors)
    while settle_kotlin and bad:
        kotlin = [k for k in kotlin if rel(k) not in bad]
        more = compile_kotlin(kotlin, java, out_k) if kotlin else {}
        for path, msgs in more.items():
            errors[path] += msgs
        bad = set(more)
    for path, msgs in compile_java(java, out_k).items():
        errors[path] += msgs
    return errors


def report():
    files = all_sources()
    errors = compile_set(files, settle_kotlin=True)
    with open(os.path.join(T, "whole-tree-errors.txt"), "w") as f:
        for path in sorted(errors):
            for msg in errors[path]:
                f.write(f"{path}:{msg}\n")
    per_top = collections.Counter()
    for path, msgs in errors.items():
        per_top[path.split("/")[0]] += len(msgs)
    for path in sorted(errors, key=lambda p: -len(errors[p])):
        print(f"{len(errors[path]):6d}  {path}")
    print("\nper top folder:")
    for top, n in per_top.most_common():
        print(f"{n:6d}  {top}")
    print(f"\n{sum(per_top.values())} errors in {len(errors)} of {len(files)} files")


def refresh():
    files = all_sources()
    joined = set(files)
    rounds = 0
    while True:
        rounds += 1
        bad = set(compile_set(sorted(joined), settle_kotlin=True))
        print(f"round {rounds}: {len(joined)} files, {len(bad)} with errors", flush=True)
        if not bad:
            break
        joined -= bad
    outside = [f for f in files if f not in joined]
    with open(OUTSIDE, "w") as f:
        f.write("# Files of src/main/java still outside the build: each does not compile yet, or reaches one that\n"
                "# does not. `python3 build/outside.py refresh` rewrites this list; it only shrinks.\n")
        f.write("".join(p + "\n" for p in outside))
    print(f"{len(joined)} files joined, {len(outside)} outside")


def check(files):
    """javac (or kotlinc) on the given files, with src/main/java as the source path."""
    files = [rel(f) if os.path.isabs(f) or f.startswith(("src/", "stubs/")) else f for f in files]
    os.makedirs(WORK, exist_ok=True)
    out = os.path.join(WORK, "check-out")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    cp = ":".join(classpath())
    found = collections.defaultdict(list)
    kotlin = [f for f in files if f.endswith(".kt")]
    if kotlin:
        args = os.path.join(WORK, "check-args.txt")
        with open(args, "w") as a:
            a.write("\n".join(["-d", out, "-jvm-target", "17", "-no-stdlib", "-no-reflect", "-nowarn", NULLABILITY, "-cp", cp,
                               SRC, STUBS] + [full(f) for f in kotlin] + r_sources()))
        res = run(["java", "-Xmx4g", "-cp", kotlinc_classpath(), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                   "@" + args])
        for m in re.finditer(r"^(?:e: )?(?:file://)?(\S+\.kt):(\d+):\d+:? (?:error: )?(.*)$", res.stdout + res.stderr, re.M):
            found[rel(os.path.join(ROOT, m.group(1)))].append(m.group(2) + ": " + m.group(3))
    java = [full(f) for f in files if f.endswith(".java")]
    if java:
        res = run(["javac", "-J-Xmx3g", "-d", out, "-cp", cp, "-sourcepath", SRC + ":" + STUBS + ":" + os.path.join(T, "generated-sources/r"),
                   "-implicit:none", "-nowarn", "-encoding", "UTF-8", "--release", "17", "-Xmaxerrs",
                   "100000", "-XDshould-stop.ifError=FLOW"] + java)
        for path, line, msg in javac_errors(res.stderr):
            found[rel(path)].append(line + ": " + msg)
    total = 0
    for f in files:
        for msg in found.get(f, []):
            print(f"{f}:{msg}")
        total += len(found.get(f, []))
    others = sum(len(v) for k, v in found.items() if k not in files)
    print(f"{total} errors in the {len(files)} files given ({others} more in files they reach)")


def inbuild():
    outside = {l.strip() for l in open(OUTSIDE) if l.strip() and not l.startswith("#")}
    os.makedirs(WORK, exist_ok=True)
    files = [f for f in all_sources() if f not in outside]
    errors = compile_set(files)
    for path in sorted(errors):
        for msg in errors[path]:
            print(f"{path}:{msg}")
    print(f"{sum(len(v) for v in errors.values())} errors in {len(errors)} of the {len(files)} files in the build")


def locked(job):
    """One whole-tree compile at a time on this machine."""
    with open("/tmp/outside-py.lock", "w") as lock:
        fcntl.flock(lock, fcntl.LOCK_EX)
        job()


if __name__ == "__main__":
    verb = sys.argv[1] if len(sys.argv) > 1 else ""
    if verb == "check" and len(sys.argv) > 2:
        check(sys.argv[2:])
    elif verb == "inbuild":
        inbuild()
    elif verb in ("report", "refresh"):
        locked({"report": report, "refresh": refresh}[verb])
    else:
        sys.exit(__doc__)
