// Android build step, run by Maven (gmavenplus-plugin:execute, phase generate-sources).
// Bound by gmavenplus: project, session, log.
//
// 1. Resolves the Android libraries listed in the pom properties android.deps / android.testDeps with
//    Maven's own resolver, but like Gradle: the highest version of each groupId:artifactId wins, AndroidX
//    groups are aligned through the <dependencyManagement> of their POMs, and the file to take (aar or jar)
//    comes from each POM's <packaging> (many POMs name AARs without <type>aar</type>, so Maven would
//    look for a .jar that does not exist).
// 2. Unpacks every AAR to target/aar/<groupId>/<artifactId>/ and puts its classes.jar (+ libs/*.jar) on
//    the compile and test class paths. AARs that Maven resolved itself (robolectric -> androidx.test:monitor)
//    are swapped for their classes.jar too.
// 3. Rewrites the AARs' res/ where aapt 1 (Debian's aapt 10) cannot read what aapt2 can.
// 4. Builds target/aapt/android-sup.apk: the public framework resources of android-all (API 35) that
//    framework-res.apk (API 29) lacks, with their real ids, so aapt resolves android:lStar & co.
// 5. Runs aapt: target/generated-sources/aapt (R.java of the app), R.java for every library package
//    (from the library's R.txt, values from the final table), target/resources.ap_ (Robolectric's
//    resource APK) and com/android/tools/test_config.properties in the test output directory.
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.collection.DependencyGraphTransformer
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.graph.DependencyNode
import org.eclipse.aether.resolution.ArtifactRequest

import java.lang.reflect.Modifier
import java.util.zip.ZipFile

final String SCRIPT_VERSION = '9'   // bump to force re-unpacking / re-running aapt after editing this file
// pom <properties>, overridden by -Dname=value on the command line
def props = new Properties()
props.putAll(project.properties)
props.putAll(session.userProperties)
def prop = { String k, String dflt -> (props.getProperty(k) ?: dflt).trim() }
File base = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
File aaptDir = new File(target, 'aapt')
aarRoot.mkdirs(); aaptDir.mkdirs()
long t0 = System.currentTimeMillis()

RepositorySystem repoSystem = session.container.lookup(RepositorySystem)
def repoSession = new DefaultRepositorySystemSession(session.repositorySession)
// keep every node: conflicts (and AndroidX's exact ranges like [1.3.6]) are settled below, highest wins
repoSession.setDependencyGraphTransformer({ node, ctx -> node } as DependencyGraphTransformer)
def repos = project.remoteProjectRepositories
def jarHandler = session.container.lookup(ArtifactHandlerManager).getArtifactHandler('jar')
def newer = { String a, String b -> new ComparableVersion(a) > new ComparableVersion(b) }
def parseList = { String s -> (s ?: '').split(/[\s,]+/).findAll { it } as List<String> }
def resolveFile = { String g, String a, String c, String ext, String v ->
    repoSystem.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, c ?: '', ext, v), repos, null)).artifact.file
}
def pomText = { Map m ->
    try {
        resolveFile(m.g, m.a, null, 'pom', m.v).getText('UTF-8')
    } catch (Exception e) {
        throw new IllegalStateException("android: ${m.g}:${m.a}:${m.v} cannot be resolved (asked for by ${m.via?.get(m.v) ?: 'android.force/alignment'}); " +
                "pick versions the repository has, or force one with the pom property android.force (g:a:v or g:*:v): " + e.message)
    }
}

// ------------------------------------------------------------------ 0. sources: src/main/java + stubs, less build/excluded-sources.txt
// Until everything compiles, the files listed (one path a line) are left out of a copy of the sources that is compiled.
File srcCopy = new File(target, 'compiled-sources')
Set<String> excluded = new File(base, 'build/excluded-sources.txt').with { it.isFile() ? it.readLines()*.trim().findAll { it && !it.startsWith('#') } as Set : [] as Set }
srcCopy.deleteDir(); srcCopy.mkdirs()
['src/main/java', 'stubs'].each { r ->
    File rd = new File(base, r)
    if (!rd.isDirectory()) return
    rd.eachFileRecurse { f ->
        if (!f.isFile() || excluded.contains(base.toPath().relativize(f.toPath()).toString())) return
        File o = new File(srcCopy, rd.toPath().relativize(f.toPath()).toString())
        o.parentFile.mkdirs(); o.bytes = f.bytes
    }
}
project.compileSourceRoots.removeAll { new File(it).absoluteFile == new File(base, 'src/main/java').absoluteFile }
project.addCompileSourceRoot(srcCopy.path)

// ------------------------------------------------------------------ 1. resolve
List<String> mainRoots = parseList(props.getProperty('android.deps'))
List<String> testRoots = parseList(props.getProperty('android.testDeps'))
// android.force: "g:a:v" or "g:*:v" entries that override the highest-version rule
Map<String, String> force = [:]
parseList(props.getProperty('android.force')).each { def p = it.split(':'); force[p[0] + ':' + p[1]] = p[2] }
def forced = { String g, String a -> force[g + ':' + a] ?: force[g + ':*'] }
Map<String, Map> picked
Map<String, Set<String>> edges          // g:a -> what it depends on (any version)
List<String> rootKeys
Map<String, String> pins = [:]          // g:a -> version, from group alignment
def keyOf = { a -> a.groupId + ':' + a.artifactId + (a.classifier ? ':' + a.classifier : '') }
for (int round = 0; ; round++) {
    picked = new LinkedHashMap<>()
    edges = [:]
    rootKeys = []
    def collect = { List<String> coords, String scope ->
        if (!coords) return
        def req = new CollectRequest()
        coords.each { req.addDependency(new Dependency(new DefaultArtifact(it), 'compile')) }
        req.setRepositories(repos)
        def root = repoSystem.collectDependencies(repoSession, req).root
        root.children.each { rootKeys << keyOf(it.artifact) }
        def queue = new ArrayDeque<DependencyNode>(root.children)
        def seen = Collections.newSetFromMap(new IdentityHashMap())
        while (!queue.isEmpty()) {
            DependencyNode n = queue.poll()
            if (!seen.add(n)) continue
            def a = n.artifact
            def key = keyOf(a)
            edges.computeIfAbsent(key) { new LinkedHashSet<String>() }.addAll(n.children.collect { keyOf(it.artifact) })
            def cur = picked[key]
            if (cur == null) picked[key] = cur = [g: a.groupId, a: a.artifactId, c: a.classifier, v: a.version, scope: scope, via: [:]]
            else if (newer(a.version, cur.v)) cur.v = a.version
            n.children.each { c -> c.setData('parent', "${a.groupId}:${a.artifactId}:${a.version}") }
            cur.via[a.version] = cur.via[a.version] ?: (n.data['parent'] ?: 'android.deps')
            def f = forced(a.groupId, a.artifactId)
            if (f) cur.v = f
            queue.addAll(n.children)
        }
    }
    collect(mainRoots + pins.collect { k, v -> k + ':' + v }, 'compile')
    collect(testRoots, 'test')
    // AndroidX aligns the modules of a group (lifecycle-*, activity-*) through its POMs' <dependencyManagement>
    def newPins = [:]
    picked.values().each { m ->
        def dm = (pomText(m) =~ /(?s)<dependencyManagement>(.*?)<\/dependencyManagement>/)
        if (!dm.find()) return
        (dm.group(1) =~ /(?s)<dependency>(.*?)<\/dependency>/).each { all, d ->
            def g = (d =~ /<groupId>([^<]+)</).with { it.find() ? it.group(1).trim() : null }
            def a = (d =~ /<artifactId>([^<]+)</).with { it.find() ? it.group(1).trim() : null }
            def v = (d =~ /<version>([^<]+)</).with { it.find() ? it.group(1).trim() : null }
            if (g != m.g || !a || !v || v.contains('$') || v.contains('[')) return
            def other = picked[g + ':' + a]
            if (other != null && !forced(g, a) && newer(v, other.v) && (newPins[g + ':' + a] == null || newer(v, newPins[g + ':' + a])))
                newPins[g + ':' + a] = v
        }
    }
    if (newPins.isEmpty() || round == 5) break
    pins.putAll(newPins)
}

// Resource priority for aapt (first -S wins): a library before the libraries it depends on, like AGP;
// among unrelated ones, the one listed first in android.deps first.  (reverse post-order of a DFS)
List<String> post = []
Set<String> visited = new HashSet<>()
def dfs
dfs = { String k -> if (visited.add(k)) { edges[k]?.each { dfs(it) }; post << k } }
rootKeys.reverse().each { dfs(it) }
Map<String, Integer> priority = [:]
post.reverse().eachWithIndex { k, i -> priority[k] = i }

// What Maven resolved itself wins: declare a jar in <dependencies> to pin it.
Map<String, Object> mavenArtifacts = [:]
project.artifacts.each { mavenArtifacts[it.groupId + ':' + it.artifactId + (it.classifier ? ':' + it.classifier : '')] = it }

// ------------------------------------------------------------------ 2.+3. unpack, fix res, class path
// aapt 1 cannot read some things aapt2 accepts; rewrite them in the unpacked copy:
//   <macro> (material 1.5+): expanded into its users, then dropped     <id name=".."/> -> <item type="id" ../>
//   <dimen>30%</dimen> -> <item type="dimen">                          format="..." on android: attrs dropped
//   forward references @id/x in layouts -> @+id/x
int maxResApi = prop('aapt.maxResApi', '99') as int   // drop res dirs with -vNN above this (all kept by default)
def fixRes = { File res ->
    if (!res.isDirectory()) return
    res.listFiles().each { d ->
        def m = d.name =~ /-v(\d+)(-|$)/
        if (m.find() && (m.group(1) as int) > maxResApi) d.deleteDir()
    }
    Map<String, String> macros = [:]
    res.listFiles().findAll { it.name.startsWith('values') }.each { d ->
        d.listFiles().findAll { it.name.endsWith('.xml') }.each { f ->
            (f.getText('UTF-8') =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { all, n, v -> macros[n] = v.trim() }
        }
    }
    def expand
    expand = { String s, int depth -> depth > 20 ? s : s.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) ? expand(macros[n], depth + 1) : all } }
    res.eachFileRecurse { f ->
        if (!f.isFile() || !f.name.endsWith('.xml')) return
        String t = f.getText('UTF-8'), o = t
        if (f.parentFile.name.startsWith('values')) {
            t = t.replaceAll(/(?s)\s*<macro name="[^"]+">.*?<\/macro>/, '')
            t = t.replaceAll(/<dimen name="([^"]+)">([^<]*%p?)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
            t = t.replaceAll(/<id(\s)/, '<item type="id"$1').replace('</id>', '</item>')
            t = t.replaceAll(/<attr\b[^>]*>/) { tag -> tag.contains('name="android:') ? tag.replaceAll(/\s+format="[^"]*"/, '') : tag }
        } else {
            t = t.replace('"@id/', '"@+id/')
        }
        if (macros) t = expand(t, 0)
        if (t != o) f.setText(t, 'UTF-8')
    }
}
def unpack = { File aar, File dir ->
    def stamp = new File(dir, '.unpacked')
    def id = SCRIPT_VERSION + ' ' + maxResApi + ' ' + aar.absolutePath + ' ' + aar.length() + ' ' + aar.lastModified()
    if (stamp.isFile() && stamp.text == id) return false
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(aar).withCloseable { z ->
        z.entries().each { e ->
            if (e.directory) return
            def f = new File(dir, e.name)
            f.parentFile.mkdirs()
            z.getInputStream(e).withCloseable { i -> f.withOutputStream { o -> o << i } }
        }
    }
    fixRes(new File(dir, 'res'))
    stamp.text = id
    return true
}

List<Map> libs = []          // unpacked AARs, resource priority order
Set newArtifacts = new LinkedHashSet(project.artifacts)
def addJar = { Map m, File jar, String classifier ->
    def art = new org.apache.maven.artifact.DefaultArtifact(m.g, m.a, m.v, m.scope, 'jar', classifier, jarHandler)
    art.file = jar
    art.resolved = true
    newArtifacts << art
}
int unpacked = 0
def aarInfo = { Map m, File aarFile ->
    File dir = new File(aarRoot, m.g + '/' + m.a)
    if (unpack(aarFile, dir)) unpacked++
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = manifest.isFile() ? (manifest.getText('UTF-8') =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null } : null
    [dir: dir, pkg: pkg, m: m]
}
picked.each { key, m ->
    def maven = mavenArtifacts[key]
    if (maven != null) {
        if (newer(m.v, maven.version)) log.warn("android deps ask for ${key}:${m.v}, Maven resolved ${maven.version}: Maven's wins")
        return
    }
    def packaging = (pomText(m) =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/).with { it.find() ? it.group(1) : 'jar' }
    if (packaging == 'pom') return
    if (packaging == 'aar') {
        def info = aarInfo(m, resolveFile(m.g, m.a, m.c, 'aar', m.v))
        libs << info
        def classes = new File(info.dir, 'classes.jar')
        if (classes.isFile()) addJar(m, classes, m.c)
        new File(info.dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each {
            addJar(m, it, 'libs-' + (it.name - '.jar'))
        }
    } else {
        addJar(m, resolveFile(m.g, m.a, m.c, 'jar', m.v), m.c)
    }
}
// AARs that Maven resolved itself (type aar: left off the class path): use their classes.jar instead
mavenArtifacts.values().findAll { it.type == 'aar' }.each { art ->
    def info = aarInfo([g: art.groupId, a: art.artifactId, v: art.version, scope: art.scope], art.file)
    libs << info
    art.artifactHandler = jarHandler
    art.file = new File(info.dir, 'classes.jar')
}
project.setResolvedArtifacts(newArtifacts)
libs.sort { priority.getOrDefault(it.m.g + ':' + it.m.a, Integer.MAX_VALUE) }   // stable sort
new File(aarRoot, 'resolved.txt').text = picked.collect { k, m ->
    "${k}:${m.v} (${m.scope})" + (mavenArtifacts[k] ? " -> Maven's ${mavenArtifacts[k].version}" : '')
}.join('\n') + '\n'
long t1 = System.currentTimeMillis()
log.info("android: ${picked.size()} libraries resolved, ${libs.size()} AARs (${unpacked} unpacked now) in ${t1 - t0} ms; list in ${new File(aarRoot, 'resolved.txt')}")

// ------------------------------------------------------------------ 4. framework supplement for aapt
String aapt = prop('aapt.executable', 'aapt')
File frameworkRes = new File(prop('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk'))
def run = { List<String> cmd, File logFile = null ->
    def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    def out = p.inputStream.getText('UTF-8')
    int rc = p.waitFor()
    if (logFile != null) logFile.text = cmd.join(' ') + '\n' + out
    [rc, out]
}
def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }?.file
if (androidAll == null) throw new IllegalStateException('org.robolectric:android-all (scope provided) must be a dependency')
File sup = new File(aaptDir, 'android-sup.apk')
File supStamp = new File(aaptDir, 'android-sup.stamp')
String supId = [SCRIPT_VERSION, androidAll.absolutePath, frameworkRes.absolutePath, frameworkRes.length()].join(' ')
if (!sup.isFile() || !supStamp.isFile() || supStamp.text != supId) {
    def (rc, dump) = run([aapt, 'dump', 'resources', frameworkRes.absolutePath])
    Set<String> known = new HashSet<>()
    Map<String, Integer> typeIds = [:]
    (dump =~ /spec resource 0x01([0-9a-f]{2})[0-9a-f]{4} android:(([a-z]+)\/[^:\s]+):/).each { all, tid, n, type ->
        known << n; typeIds[type] = Integer.parseInt(tid, 16)
    }
    if (known.size() < 1000) throw new IllegalStateException("cannot read ${frameworkRes}: ${dump.take(500)}")
    def loader = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
    def stub = [attr: '<attr name="%s"/>', color: '<color name="%s">#00000000</color>', dimen: '<dimen name="%s">0dp</dimen>',
                string: '<string name="%s"></string>', integer: '<integer name="%s">0</integer>', bool: '<bool name="%s">false</bool>',
                drawable: '<item type="drawable" name="%s">#00000000</item>', id: '<item type="id" name="%s"/>', style: '<style name="%s"/>']
    def values = [], publics = []
    stub.each { type, fmt ->
        loader.loadClass('android.R$' + type).fields.each { f ->
            if (!Modifier.isStatic(f.modifiers) || f.type != Integer.TYPE) return
            int id = f.getInt(null)
            String name = type == 'style' ? f.name.replace('_', '.') : f.name
            // skip staged (flagged) ids such as 0x01b7xxxx: their type byte differs from the released one
            if ((id >>> 24) != 1 || ((id >>> 16) & 0xff) != typeIds[type] || known.contains(type + '/' + name)) return
            values << '  ' + String.format(fmt, name)
            publics << String.format('  <public type="%s" name="%s" id="0x%08x"/>', type, name, id)
        }
    }
    File supSrc = new File(aaptDir, 'android-sup'); supSrc.deleteDir()
    new File(supSrc, 'res/values').mkdirs()
    new File(supSrc, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    new File(supSrc, 'res/values/values.xml').text = '<resources>\n' + values.join('\n') + '\n</resources>\n'
    new File(supSrc, 'res/values/public.xml').text = '<resources>\n' + publics.join('\n') + '\n</resources>\n'
    sup.delete()
    def (rc2, out2) = run([aapt, 'package', '-f', '-x', '-M', new File(supSrc, 'AndroidManifest.xml').path,
                           '-S', new File(supSrc, 'res').path, '-F', sup.path])
    if (rc2 != 0) throw new IllegalStateException('aapt (framework supplement) failed:\n' + out2)
    supStamp.text = supId
    log.info("android: framework supplement ${sup} has ${publics.size()} resources of API 30+")
}

// ------------------------------------------------------------------ 5. aapt: R.java + resources.ap_
File manifest = new File(base, prop('android.manifest', 'src/main/AndroidManifest.xml'))
File appRes = new File(base, prop('android.res', 'src/main/res'))
File appAssets = new File(base, prop('android.assets', 'src/main/assets'))
File genDir = new File(target, 'generated-sources/aapt')
File apk = new File(target, 'resources.ap_')
String appPackage = (manifest.getText('UTF-8') =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }
if (appPackage == null) throw new IllegalStateException("no package= in ${manifest}")

List<File> resDirs = ([appRes] + libs.collect { new File(it.dir, 'res') }).findAll { it.isDirectory() && it.list().length > 0 }
// assets: the app's first, then the libraries' (aapt takes one -A: merge into one folder)
List<File> assetDirs = ([appAssets] + libs.collect { new File(it.dir, 'assets') }).findAll { it.isDirectory() }
List<String> cmd = [aapt, 'package', '-f', '--no-crunch', '--auto-add-overlay',
                    '-M', manifest.path, '-I', sup.path, '-I', frameworkRes.path,
                    '-m', '-J', genDir.path, '--output-text-symbols', aaptDir.path, '-F', apk.path]
resDirs.each { cmd += ['-S', it.path] }
File mergedAssets = new File(aaptDir, 'assets')
if (assetDirs) cmd += ['-A', mergedAssets.path]

// up to date?  (inputs: this command, manifest, res, assets, AARs' stamps)
def newest = { List<File> roots -> long t = 0; roots.each { r -> if (r.isFile()) t = Math.max(t, r.lastModified()); else if (r.isDirectory()) r.eachFileRecurse { t = Math.max(t, it.lastModified()) } }; t }
File aaptStamp = new File(aaptDir, 'aapt.stamp')
String aaptId = SCRIPT_VERSION + '\n' + cmd.join(' ') + '\n' + newest([manifest, appRes, appAssets] + libs.collect { new File(it.dir, '.unpacked') })
File symbols = new File(aaptDir, 'R.txt')
if (!(aaptStamp.isFile() && aaptStamp.text == aaptId && apk.isFile() && symbols.isFile() && genDir.isDirectory())) {
    genDir.deleteDir(); genDir.mkdirs(); apk.delete()
    mergedAssets.deleteDir()
    if (assetDirs) {
        mergedAssets.mkdirs()
        assetDirs.each { d ->
            d.eachFileRecurse { f ->
                if (!f.isFile()) return
                def out = new File(mergedAssets, d.toPath().relativize(f.toPath()).toString())
                if (!out.exists()) { out.parentFile.mkdirs(); out.bytes = f.bytes }
            }
        }
    }
    def (rc, out) = run(cmd, new File(aaptDir, 'aapt.log'))
    // aapt warns about the two "android" packages (framework-res + supplement); not an error
    def shown = out.readLines().findAll { it.trim() && !it.contains('ResTable_typeSpec entry count inconsistent') && !it.contains('is beyond type entryCount') }
    if (rc != 0) throw new IllegalStateException("aapt failed (rc ${rc}), see ${new File(aaptDir, 'aapt.log')}:\n" + shown.take(40).join('\n'))
    if (shown) log.warn('aapt: ' + shown.take(20).join('\n'))

    // R.java of each library package: the symbols of its R.txt, with the ids of the final table
    Map<String, Map<String, String>> finalTable = [:]       // "type name" -> [kind, value]
    symbols.eachLine { l ->
        def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
        if (m.matches()) finalTable[m.group(2) + ' ' + m.group(3)] = [kind: m.group(1), value: m.group(4)]
    }
    Map<String, Set<String>> byPackage = [:]
    libs.each { info ->
        def rtxt = new File(info.dir, 'R.txt')
        if (info.pkg == null || info.pkg == appPackage || !rtxt.isFile() || rtxt.length() == 0) return
        def set = byPackage.computeIfAbsent(info.pkg) { new LinkedHashSet<String>() }
        rtxt.eachLine { l -> def m = l =~ /^int(?:\[\])? (\w+) (\w+) /; if (m.find()) set << m.group(1) + ' ' + m.group(2) }
    }
    List<String> missing = []
    byPackage.each { pkg, syms ->
        def sb = new StringBuilder("/* generated from R.txt by build/android.groovy */\npackage ${pkg};\n\npublic final class R {\n  private R() {}\n")
        syms.groupBy { it.split(' ')[0] }.each { type, names ->
            sb << "  public static final class ${type} {\n    private ${type}() {}\n"
            names.each { tn ->
                def name = tn.split(' ')[1]
                def e = finalTable[tn]
                if (e == null) { missing << pkg + ' ' + tn; e = [kind: (type == 'styleable' && !name.contains('_') ? 'int[]' : 'int'), value: null] }
                def v = e.value ?: (e.kind == 'int[]' ? '{ }' : '0')
                sb << "    public static final ${e.kind} ${name} = ${v};\n"
            }
            sb << '  }\n'
        }
        sb << '}\n'
        def f = new File(genDir, pkg.replace('.', '/') + '/R.java')
        f.parentFile.mkdirs()
        f.text = sb.toString()
    }
    new File(aaptDir, 'missing-symbols.txt').text = missing.join('\n') + '\n'
    if (missing) log.info("android: ${missing.size()} symbols of libraries' R.txt are not in the final table (old versions' leftovers; set to 0): ${new File(aaptDir, 'missing-symbols.txt')}")
    aaptStamp.text = aaptId
    log.info("android: aapt ran in ${System.currentTimeMillis() - t1} ms: ${apk} (${apk.length()} bytes), R.java for ${appPackage} + ${byPackage.size()} library packages")
}
project.addCompileSourceRoot(genDir.path)

// Robolectric (binary resources) reads this from the test class path
File testConfig = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
def tc = new Properties()
tc.setProperty('android_merged_manifest', manifest.absolutePath)
tc.setProperty('android_resource_apk', apk.absolutePath)
tc.setProperty('android_custom_package', appPackage)
testConfig.withWriter('UTF-8') { tc.store(it, 'generated by build/android.groovy') }
