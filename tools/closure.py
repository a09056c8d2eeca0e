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
    if not os.path.exists('target/cp.txt'):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt',
                        '-Dmdep.includeScope=compile'], check=True, stdout=subprocess.DEVNULL)
    jars = [j for j in open('target/cp.txt').read().strip().split(':') if j.endswith('.jar')]
    jars += glob.glob('target/aar/*/classes.jar') + glob.glob('target/aar/*/libs/*.jar')
    return ':'.join(j for j in jars if '/androidx.test.' not in j)


def javac(files, sourcepath=False):
    out = tempfile.mkdtemp(prefix='closure')
    with tempfile.NamedTemporaryFile('w', suffix='.args', delete=False) as f:
        f.write('\n'.join(files))
        argfile = f.name
    cmd = ['javac', '-J-Xmx6g', '-d', out, '-cp', classpath(), '-proc:none', '-nowarn', '-encoding', 'UTF-8',
           '-source', '8', '-target', '8', '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW']
    if sourcepath:
        cmd += ['-sourcepath', 'src/main/java:stubs:target/generated-sources/r']
    r = subprocess.run(cmd + ['@' + argfile], capture_output=True, text=True)
    subprocess.run(['rm', '-rf', out, argfile])
    return r.stdout + r.stderr


def error_files(text):
    bad = {}
    for m in re.finditer(r'^(\S+\.java):(\d+): error: (.*)$', text, re.M):
        p = os.path.relpath(os.path.abspath(m.group(1)), ROOT)
        bad.setdefault(p, []).append(m.group(2) + ': ' + m.group(3))
    return bad


def main():
    if len(sys.argv) > 2 and sys.argv[1] == '--check':
        print(javac(sys.argv[2:], sourcepath=True))
        return
    first = sorted(os.path.relpath(p, ROOT) for p in glob.glob(SRC + '/**/*.java', recursive=True))
    extra = sorted(glob.glob('stubs/**/*.java', recursive=True) + glob.glob('target/generated-sources/r/**/*.java', recursive=True))
    out = set()
    while True:
        files = [f for f in first if f not in out] + extra
        text = javac(files)
        bad = error_files(text)
        other = [b for b in bad if not b.startswith('src/main/java/')]
        if other:
            for b in other:
                print('ERROR outside the first commit:', b, bad[b][:3])
            sys.exit(1)
        if not bad:
            break
        out |= set(bad)
        print(f'round: {len(bad)} more out, {len(out)} out, {len(first) - len(out)} in', flush=True)
    rel = sorted(f[len('src/main/java/'):] for f in out)
    pom = open('pom.xml').read()
    a = pom.index('<!-- EXCLUDES-BEGIN -->') + len('<!-- EXCLUDES-BEGIN -->')
    b = pom.index('            <!-- EXCLUDES-END -->')
    pom = pom[:a] + '\n' + ''.join(f'            <exclude>{f}</exclude>\n' for f in rel) + pom[b:]
    open('pom.xml', 'w').write(pom)
    print(f'{len(first) - len(out)} of {len(first)} files compile; {len(out)} excluded')


if __name__ == '__main__':
    main()
