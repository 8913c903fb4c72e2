#!/usr/bin/env python3
"""Flatten an AndroidX/AAR dependency graph for Maven with Gradle-like semantics.

Reads tools/deps.txt (one 'group:artifact:version[:scope]' per line, '#' comments),
walks POMs (downloading them with mvn in batches), picks the HIGHEST requested
version per group:artifact (Gradle semantics, incl. the POM dependencyManagement
'constraints' AndroidX publishes), drops KMP umbrella artifacts (those depending on
their own -android/-jvm variant), decides aar/jar from <packaging>, and prints a
<dependencies> block in which every entry has <exclusions>*</exclusions>, so Maven
does no transitive resolution of its own for these.
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

M2 = os.path.expanduser('~/.m2/repository')
HERE = os.path.dirname(os.path.abspath(__file__))
MISSING = set()
MISSING_MOD = set()
PINS = {}     # ga -> forced version (from deps.txt lines starting with '!')

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        else:
            m = re.match(r'([a-zA-Z]+)(\d*)', p)
            q = m.group(1).lower() if m else p
            rank = {'dev': -5, 'alpha': -4, 'a': -4, 'beta': -3, 'b': -3, 'm': -3, 'rc': -2, 'cr': -2}.get(q, -1)
            out.append((0, rank, int(m.group(2)) if m and m.group(2) else 0))
    # release (no qualifier) > qualifier: pad with (1,0,0)
    return out + [(1, 0, 0)]

def vmax(a, b):
    if a is None: return b
    if b is None: return a
    return a if vkey(a) >= vkey(b) else b

def pom_path(g, a, v):
    return os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.pom')

def module_path(g, a, v):
    return os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.module')

def fetch_poms(gavs):
    want = [(g, a, v, 'pom') for g, a, v in gavs if not os.path.exists(pom_path(g, a, v)) and (g, a, v) not in MISSING]
    want += [(g, a, v, 'module') for g, a, v in gavs
             if not os.path.exists(module_path(g, a, v)) and (g, a, v, 'module') not in MISSING_MOD]
    if not want: return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type>'
                   f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                   for g, a, v, t in want)
    d = tempfile.mkdtemp(prefix='flat')
    open(os.path.join(d, 'pom.xml'), 'w').write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        '<groupId>x</groupId><artifactId>x</artifactId><version>1</version>'
        f'<dependencies>{deps}</dependencies></project>')
    r = subprocess.run(['mvn', '-q', '-B', '-f', os.path.join(d, 'pom.xml'), 'dependency:resolve', '-Dsilent=true'],
                       capture_output=True, text=True)
    if r.returncode:
        m = re.search(r'could not be resolved: (.*?): (?:Could not find artifact|\S+ was not found)', r.stdout)
        missing = m.group(1).split(', ') if m else []
        for x in missing:
            g, a, t, v = x.split(':')[:4]
            if t == 'module': MISSING_MOD.add((g, a, v, t))
            else: MISSING.add((g, a, v))
        pm = [x for x in missing if ':module:' not in x]
        if pm: sys.stderr.write('NOT SERVED: ' + ', '.join(pm) + '\n')
        if not missing: sys.stderr.write(r.stdout[-3000:]); sys.exit(1)
        fetch_poms(gavs)   # retry the rest (resolution stops at the first failures)

def txt(e, tag):
    x = e.find('{*}' + tag)
    return x.text.strip() if x is not None and x.text else None

POMS = {}
def parse(g, a, v):
    key = (g, a, v)
    if key in POMS: return POMS[key]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        POMS[key] = None; return None
    root = ET.parse(p).getroot()
    props = {'project.version': v, 'project.groupId': g, 'pom.version': v}
    pe = root.find('{*}properties')
    if pe is not None:
        for c in pe: props[c.tag.split('}')[1]] = (c.text or '').strip()
    def sub(s):
        if s is None: return None
        return re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
    def norm(ver):
        ver = sub(ver)
        if ver is None or '${' in ver: return None
        m = re.match(r'^\[([^,\]]+)(,\s*\1)?\]$', ver)   # [x] or [x,x]
        if m: return m.group(1)
        m = re.match(r'^[\[(]([^,]*),([^\])]*)[\])]$', ver)   # other range -> lower bound
        if m: return m.group(1) or m.group(2)
        return ver
    deps, cons = [], []
    dm = root.find('{*}dependencyManagement')
    if dm is not None:
        for d in dm.findall('.//{*}dependency'):
            if txt(d, 'scope') == 'import': continue
            ver = norm(txt(d, 'version'))
            if ver: cons.append((sub(txt(d, 'groupId')), sub(txt(d, 'artifactId')), ver))
    ds = root.find('{*}dependencies')
    if ds is not None:
        for d in ds.findall('{*}dependency'):
            scope = txt(d, 'scope') or 'compile'
            if scope not in ('compile', 'runtime') or txt(d, 'optional') == 'true': continue
            dg, da = sub(txt(d, 'groupId')), sub(txt(d, 'artifactId'))
            ver = norm(txt(d, 'version'))
            if ver is None:
                ver = next((cv for cg, ca, cv in cons if (cg, ca) == (dg, da)), None)
            deps.append((dg, da, ver))
    packaging = txt(root, 'packaging') or 'jar'
    umbrella = any(dg == g and da in (a + '-android', a + '-jvm') for dg, da, _ in deps)
    # Gradle module metadata: a KMP root whose Android/JVM variant lives in another module
    # ("available-at") is only an umbrella: follow the variant instead of the root.
    mp = module_path(g, a, v)
    if os.path.exists(mp):
        import json
        try: md = json.load(open(mp))
        except Exception: md = {}
        chosen = None
        for plat in ('androidJvm', 'jvm'):
            for var in md.get('variants', []):
                at = var.get('attributes', {})
                if at.get('org.jetbrains.kotlin.platform.type') == plat and at.get('org.gradle.usage') == 'java-runtime' \
                        and 'Sources' not in var.get('name', ''):
                    chosen = var; break
            if chosen: break
        if chosen and 'available-at' in chosen:
            t = chosen['available-at']
            deps = [(t['group'], t['module'], t['version'])]; umbrella = True
        elif chosen and not chosen.get('files'):
            deps = []
            for d in chosen.get('dependencies', []):
                ver = d.get('version', {})
                ver = ver.get('strictly') or ver.get('requires') or ver.get('prefers')
                deps.append((d['group'], d['module'], ver))
            umbrella = True
    POMS[key] = dict(deps=deps, cons=cons, packaging=packaging, umbrella=umbrella)
    return POMS[key]

def main():
    roots = []
    for line in open(os.path.join(HERE, 'deps.txt')):
        line = line.split('#')[0].strip()
        if not line: continue
        pin = line.startswith('!')
        parts = line.lstrip('!').split(':')
        g, a, v = parts[:3]
        if pin: PINS[(g, a)] = v
        else: roots.append((g, a, v))
    for _ in range(30):
        sel, need, edges = {}, set(), {}
        # fixed point over reachable graph with max-version selection
        for _it in range(50):
            new = {}
            for g, a, v in roots: new[(g, a)] = vmax(new.get((g, a)), v)
            stack = list(new.keys()); seen = set()
            cons_req = []
            while stack:
                ga = stack.pop()
                if ga in seen: continue
                seen.add(ga)
                v = PINS.get(ga) or vmax(new.get(ga), sel.get(ga))
                new[ga] = v
                pm = parse(ga[0], ga[1], v)
                if not os.path.exists(module_path(ga[0], ga[1], v)) and (ga[0], ga[1], v, 'module') not in MISSING_MOD:
                    need.add((ga[0], ga[1], v))
                if pm is None: need.add((ga[0], ga[1], v)); continue
                for dg, da, dv in pm['deps']:
                    if dv is None: dv = PINS.get((dg, da)) or sel.get((dg, da))
                    if dv is None: continue
                    new[(dg, da)] = vmax(new.get((dg, da)), dv); stack.append((dg, da))
                cons_req += pm['cons']
            for cg, ca, cv in cons_req:
                for suffix in ('', '-android', '-jvm'):
                    if (cg, ca + suffix) in new: new[(cg, ca + suffix)] = vmax(new[(cg, ca + suffix)], cv)
            for ga in PINS:
                if ga in new: new[ga] = PINS[ga]
            # keep only reachable
            new = {k: v for k, v in new.items() if k in seen}
            if new == sel: break
            sel = new
        need -= MISSING
        if not need: break
        fetch_poms(sorted(need))
        POMS.clear()
    out = []
    for (g, a), v in sorted(sel.items()):
        pm = parse(g, a, v)
        if pm is None:
            sys.stderr.write(f'WARNING: no pom for {g}:{a}:{v}\n'); continue
        if pm['umbrella'] or pm['packaging'] == 'pom': continue
        typ = 'aar' if pm['packaging'] == 'aar' else 'jar'
        out.append((g, a, v, typ))
    mode = sys.argv[1] if len(sys.argv) > 1 else 'xml'
    for g, a, v, t in out:
        if mode == 'list':
            print(f'{g}:{a}:{v}:{t}')
        else:
            tt = '<type>aar</type>' if t == 'aar' else ''
            print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{tt}'
                  f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')

main()
