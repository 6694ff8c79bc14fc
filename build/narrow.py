"""Finds what compiles: builds, adds every source file the compilers name in errors to its part's
build/excluded/<part>.txt, and builds again until the build passes (a newly excluded file can break
the files that used it). Usage: python3 build/narrow.py [--all] [part ...]
--all first empties the named parts' lists (every file in), then narrows. A file goes to the list of its part
(build/parts.tsv); a file that is new since the first commit goes to build/excluded/new.txt."""
import os, re, subprocess, sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
args = sys.argv[1:]
reset = '--all' in args
parts = [a for a in args if a != '--all']
EX = 'build/excluded'
owner = dict(l.rstrip('\n').split('\t') for l in open('build/parts.tsv'))  # first-commit file -> part


def write(part, files):
    p = os.path.join(EX, part + '.txt')
    head = [l for l in open(p) if l.startswith('#')]
    open(p, 'w').write(''.join(head) + ''.join(x + '\n' for x in sorted(files)))


lists = {f[:-4]: set(l.strip() for l in open(os.path.join(EX, f)) if l.strip() and not l.startswith('#'))
         for f in os.listdir(EX)}
if reset:
    for p in parts:
        lists[p] = set()
        write(p, lists[p])
rnd = 0
while True:
    rnd += 1
    # classes of files excluded since the last build would still satisfy their users: start clean
    subprocess.run('rm -rf target/classes target/test-classes target/stamps', shell=True)
    r = subprocess.run('mvn -B -o -DskipTests test-compile', shell=True, capture_output=True, text=True,
                       env=dict(os.environ, MAVEN_OPTS=os.environ.get('MAVEN_OPTS', '-Xmx4g')))
    log = r.stdout + r.stderr
    open('target/narrow.log', 'w').write(log)
    if r.returncode == 0:
        print(f'round {rnd}: build passes')
        break
    errs = [l for l in log.splitlines() if l.startswith('[ERROR]') and ('.kt' in l or '.java' in l)]
    bad = set()
    for l in errs:
        m = re.search(r'filtered-src/main/([^\s:\[\]]+?\.(?:kt|java))', l)
        if m:
            bad.add(m.group(1))
    if not bad or all(b in lists[owner.get(b, 'new')] for b in bad):
        print(f'round {rnd}: build fails outside the listed sources (stubs/, tests?); see target/narrow.log')
        print('\n'.join(log.splitlines()[-30:]))
        sys.exit(1)
    for b in bad:
        part = owner.get(b, 'new')
        lists[part].add(b)
    for p in set(owner.get(b, 'new') for b in bad):
        write(p, lists[p])
    print(f'round {rnd}: {len(bad)} files excluded, {len(errs)} error lines', flush=True)
