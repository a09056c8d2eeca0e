#!/usr/bin/env python3
"""Finds the first-commit Java files that compile together and writes the others into pom.xml's
compiler excludes (between EXCLUDES-BEGIN and EXCLUDES-END).

Run `mvn -q generate-sources` first (it unpacks the AARs and generates R). Usage:
  python3 tools/closure.py            # recompute from every file and rewrite the pom
  python3 tools/closure.py --check F  # only compile-check the given files (with the source path)
"""
import glob, os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
os.chdir(ROOT)


def classpath():
    if not os.path.exists('target/cp-main.txt'):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp-main.txt',
                        '-DincludeScope=compile'], check=True, stdout=subprocess.DEVNULL)
    jars = [j for j in open('target/cp-main.txt').read().strip().split(':') if j.endswith('.jar')]
    jars += glob.glob('target/aar/*/classes.jar') + glob.glob('target/aar/*/libs/*.jar')
    return ':'.join(j for j in jars if '/androidx.test.' not in j)


KOTLINC = ['java', '-cp', ':'.join(glob.glob(os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin/kotlin-compiler-embeddable/1.9.24/*.jar')) +
           glob.glob(os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin/kotlin-stdlib/1.9.24/*.jar')) +
           glob.glob(os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin/kotlin-script-runtime/1.9.24/*.jar')) +
           glob.glob(os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar')) +
           glob.glob(os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin/kotlin-daemon-embeddable/1.9.24/*.jar')) +
           glob.glob(os.path.expanduser('~/.m2/repository/org/jetbrains/intellij/deps/trove4j/1.0.20200330/*.jar')) +
           glob.glob(os.path.expanduser('~/.m2/repository/org/jetbrains/annotations/13.0/*.jar'))),
           'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler']
KT_OUT = 'target/closure-kotlin'


def kotlin():
    """Compiles the Kotlin files the pom lists into KT_OUT; exits on errors."""
    pom = open('pom.xml').read()
    block = pom[pom.index('<!-- KOTLIN-BEGIN -->'):pom.index('<!-- KOTLIN-END -->')]
    files = re.findall(r'<arg value="([^"]+\.kt)"/>', block)
    subprocess.run(['rm', '-rf', KT_OUT])
    r = subprocess.run(KOTLINC + ['-no-stdlib', '-no-reflect', '-jvm-target', '1.8', '-nowarn', '-Xnullability-annotations=@android.annotation:warn', '-d', KT_OUT, '-cp', classpath(),
                                  '-Xjava-source-roots=src/main/java,stubs,target/generated-sources/r'] + files,
                       capture_output=True, text=True)
    if r.returncode:
        print(r.stdout + r.stderr)
        sys.exit('Kotlin files listed in the pom do not compile')


def javac(files, sourcepath=False, keep=None, extra_cp=''):
    out = keep or tempfile.mkdtemp(prefix='closure')
    with tempfile.NamedTemporaryFile('w', suffix='.args', delete=False) as f:
        f.write('\n'.join(files))
        argfile = f.name
    cmd = ['javac', '-J-Xmx6g', '-d', out, '-cp', classpath() + ':' + KT_OUT + extra_cp, '-proc:none', '-nowarn', '-encoding', 'UTF-8',
           '-source', '8', '-target', '8', '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW']
    if sourcepath:
        cmd += ['-sourcepath', 'src/main/java:stubs:target/generated-sources/r']
    r = subprocess.run(cmd + ['@' + argfile], capture_output=True, text=True)
    subprocess.run(['rm', '-rf', argfile] + ([] if keep else [out]))
    return r.stdout + r.stderr


def error_files(text):
    bad = {}
    for m in re.finditer(r'^(\S+\.java):(\d+): error: (.*)$', text, re.M):
        p = os.path.relpath(os.path.abspath(m.group(1)), ROOT)
        bad.setdefault(p, []).append(m.group(2) + ': ' + m.group(3))
    return bad


def snapshot_r():
    """Copies the generated R files (helpers may be regenerating them) once they are whole."""
    import shutil, time
    for _ in range(30):
        subprocess.run(['rm', '-rf', 'target/closure-r'])
        shutil.copytree('target/generated-sources/r', 'target/closure-r')
        files = sorted(glob.glob('target/closure-r/**/*.java', recursive=True))
        if files and all(open(f).read().rstrip().endswith('}') for f in files):
            return files
        time.sleep(2)
    sys.exit('R files are not whole')


def kotlin_check(out):
    """Names the Kotlin files in the build that use a Java class left out of it."""
    classes = glob.glob(KT_OUT + '/**/*.class', recursive=True)
    if not classes:
        return
    text = subprocess.run(['javap', '-v'] + classes, capture_output=True, text=True).stdout
    for block in text.split('Classfile ')[1:]:
        src = re.search(r'SourceFile: "([^"]+)"', block)
        for name in set(re.findall(r'= Class\s+#\d+\s+// "?\[*L?([\w/$]+)', block)):
            java = 'src/main/java/' + name.split('$')[0] + '.java'
            if java in out:
                print('KOTLIN FILE USES A CLASS OUT OF THE BUILD:', src.group(1) if src else '?', '->', java)


def test_closure(main_files):
    """Compiles the main files that are in, then finds the test files that compile against them."""
    classes = 'target/closure-classes'
    subprocess.run(['rm', '-rf', classes])
    os.makedirs(classes)
    javac(main_files, keep=classes)
    if not os.path.exists('target/cp-test.txt'):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp-test.txt'],
                       check=True, stdout=subprocess.DEVNULL)
    test_cp = ':' + classes + ':' + open('target/cp-test.txt').read().strip() + ':' + ':'.join(glob.glob('target/aar/androidx.test.*/classes.jar'))
    tests = sorted(glob.glob('src/test/java/**/*.java', recursive=True))
    out = set()
    while True:
        bad = error_files(javac([t for t in tests if t not in out], extra_cp=test_cp, keep=tempfile.mkdtemp()))
        if not bad:
            break
        out |= set(bad)
    print('tests out of the build:', sorted(out))
    return sorted(t[len('src/test/java/'):] for t in out)


def readme_list(rel):
    """Writes the count of files still out of the build, by folder, into README.md."""
    import collections
    by = collections.Counter(os.path.dirname(f) for f in rel)
    text = ''.join(f'| `{d}` | {n} |\n' for d, n in sorted(by.items()))
    readme = open('README.md').read()
    a = readme.index('<!-- OUT-BEGIN -->') + len('<!-- OUT-BEGIN -->')
    b = readme.index('<!-- OUT-END -->')
    open('README.md', 'w').write(readme[:a] + '\n| folder | files out |\n|---|---|\n' + text + readme[b:])


def main():
    if len(sys.argv) > 2 and sys.argv[1] == '--check':
        print(javac(sys.argv[2:], sourcepath=True))
        return
    kotlin()
    extra = snapshot_r()
    # copies of served library classes that compile but stay out: the served one is built
    out = set(open('tools/library-copies.txt').read().split())
    while True:
        first = sorted(os.path.relpath(p, ROOT) for p in glob.glob(SRC + '/**/*.java', recursive=True))
        first += sorted(glob.glob('stubs/**/*.java', recursive=True))
        files = [f for f in first if f not in out] + extra
        text = javac(files)
        if 'error: file not found' in text:
            continue
        bad = error_files(text)
        other = [b for b in bad if not b.startswith(('src/main/java/', 'stubs/'))]
        if other:
            for b in other:
                print('ERROR outside the first commit:', b, bad[b][:3])
            sys.exit(1)
        if not bad:
            if re.search(r'^\d+ errors?$', text, re.M) or 'xception' in text or 'Usage:' in text:
                print(text[-3000:])
                sys.exit('javac failed without file errors')
            break
        out |= set(bad)
        print(f'round: {len(bad)} more out, {len(out)} out, {len(first) - len(out)} in', flush=True)
    kotlin_check(out)
    tests_out = test_closure([f for f in first if f not in out] + extra)
    rel = sorted(f.split('/', 1)[1] if f.startswith('stubs/') else f[len('src/main/java/'):] for f in out)
    pom = open('pom.xml').read()
    a = pom.index('<!-- EXCLUDES-BEGIN -->') + len('<!-- EXCLUDES-BEGIN -->')
    b = pom.index('            <!-- EXCLUDES-END -->')
    pom = pom[:a] + '\n' + ''.join(f'            <exclude>{f}</exclude>\n' for f in rel) + pom[b:]
    a = pom.index('<!-- TESTEXCLUDES-BEGIN -->') + len('<!-- TESTEXCLUDES-BEGIN -->')
    b = pom.index('            <!-- TESTEXCLUDES-END -->')
    pom = pom[:a] + '\n' + ''.join(f'            <testExclude>{f}</testExclude>\n' for f in tests_out) + pom[b:]
    open('pom.xml', 'w').write(pom)
    readme_list(rel)
    print(f'{len(first) - len(out)} of {len(first)} files compile; {len(out)} excluded')


if __name__ == '__main__':
    main()
