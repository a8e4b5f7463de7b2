"""Stand-in for the app's HTTP servers (API www.sport.example/web, shop shop.sport.example/mall,
image hosts), reached through the JVM's http.proxyHost: routing, envelope, paging, sessions,
storage, SMS codes, uploads, XMPP accounts. Area modules register handlers with @route."""
import email, email.policy, hashlib, json, mimetypes, os, random, re, struct, subprocess, sys
import threading, time, traceback, uuid, zlib
from http.server import BaseHTTPRequestHandler
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.abspath(os.environ.get('SPORT_SERVER_DATA') or os.path.join(HERE, '..', '..', 'target', 'server-data'))
PROSODY_CFG = os.environ.get('PROSODY_CFG', '')
XMPP_DOMAIN = 'sportclub.example'
with open(os.path.join(HERE, 'seed.json'), encoding='utf-8') as f:
    SEED = json.load(f)
WEB = 'http://www.sport.example/web/'
IMG = 'http://files.example:8090/group1/M00/'
HOSTS = {'www.sport.example': ('web', '/web/'), 'shop.sport.example': ('mall', '/mall/'),
         'live.sport.example': ('live', '/'), 'o2o.example': ('o2o', '/jyo2o_web/')}
IMAGE_HOSTS = {'dfs.example', 'files.example', 'b.hiphotos.baidu.com', 'img3.imgtn.bdimg.com', 't12.baidu.com'}
ROUTES = {}
LOCK = threading.RLock()
SESSIONS, TOKENS, CODES = {}, {}, {}
rnd = random.SystemRandom()


def log(*a):
    print(time.strftime('%H:%M:%S'), *a, file=sys.stderr, flush=True)


def now():
    return int(time.time() * 1000)


def md5(s):
    return hashlib.md5(s.encode('utf-8')).hexdigest()


def route(*paths, area='web'):
    """Register a handler fn(req) -> envelope dict (ok/fail), str (HTML) or bytes for paths of an area."""
    def deco(fn):
        for p in paths:
            ROUTES[(area, '/' + p.strip('/'))] = fn
        return fn
    return deco


class Fail(Exception):
    def __init__(self, msg, code=400):
        Exception.__init__(self, msg)
        self.msg, self.code = msg, code


def ok(data=None, msg='操作成功', code=100, **top):
    return dict(top, success=code == 100, code=code, msg=msg, now=now(), data={} if data is None else data)


def fail(msg, code=400, data=None):
    return ok(data, msg, code)


class Store:
    """In-memory collections of dicts (kind -> list), dumped to <data>/store.json after each call."""
    def __init__(self):
        self.kinds, self.seq = {}, {}
        if os.environ.get('SPORT_PROSODY_DIR'):  # shared prosody: chat accounts chat_<userId> must differ between runs
            self.seq['user'] = int(time.time()) % 20000 * 10000

    def all(self, kind):
        return self.kinds.setdefault(kind, [])

    def add(self, kind, obj, key='id'):
        self.seq[kind] = self.seq.get(kind, 0) + 1
        obj.setdefault(key, self.seq[kind])
        obj.setdefault('createTime', now())
        self.all(kind).append(obj)
        return obj

    def find(self, kind, **kw):
        return [o for o in self.all(kind) if all(o.get(k) == v for k, v in kw.items())]

    def one(self, kind, **kw):
        r = self.find(kind, **kw)
        return r[0] if r else None

    def count(self, kind, **kw):
        return len(self.find(kind, **kw))

    def remove(self, kind, obj):
        self.all(kind).remove(obj)

    def save(self):
        tmp = os.path.join(DATA, 'store.json.tmp')
        with open(tmp, 'w', encoding='utf-8') as f:
            json.dump(self.kinds, f, ensure_ascii=False)
        os.replace(tmp, os.path.join(DATA, 'store.json'))


db = Store()


def page(req, items, size=20):
    """Pages a list by pageNo/pageSize or page/count (1-based): {pageNo, pageSize, totalCount, list}."""
    paged = 'pageNo' in req.form or 'pageSize' in req.form
    n = max(req.int('pageNo' if paged else 'page', 1), 1)
    s = max(req.int('pageSize' if paged else 'count', size), 1)
    return {'pageNo': n, 'pageSize': s, 'totalCount': len(items), 'list': items[(n - 1) * s:n * s]}


def sms_send(purpose, phone):
    code = '%06d' % rnd.randrange(1000000)
    CODES[(purpose, phone)] = code
    line = '%s %s %s %s' % (time.strftime('%Y-%m-%d %H:%M:%S'), phone, code, purpose)
    log('SMS', line)
    with open(os.path.join(DATA, 'sms.txt'), 'a', encoding='utf-8') as f:
        f.write(line + '\n')


def sms_check(purpose, phone, code, keep=False):
    good = bool(code) and CODES.get((purpose, phone)) == code
    if good and not keep:
        del CODES[(purpose, phone)]
    return good


def save_file(name, data):
    fn = uuid.uuid4().hex + (os.path.splitext(name or '')[1] or '.jpg')
    with open(os.path.join(DATA, 'files', fn), 'wb') as f:
        f.write(data)
    return IMG + 'up/' + fn


def image_size(b):
    """(width, height) of PNG/JPEG bytes, (0, 0) otherwise."""
    if b[:8] == b'\x89PNG\r\n\x1a\n' and len(b) >= 24:
        return struct.unpack('>II', b[16:24])
    i = 2
    while b[:2] == b'\xff\xd8' and i + 9 < len(b) and b[i] == 0xFF:
        if 0xC0 <= b[i + 1] <= 0xCF and b[i + 1] not in (0xC4, 0xC8, 0xCC):
            h, w = struct.unpack('>HH', b[i + 5:i + 9])
            return w, h
        i += 2 + struct.unpack('>H', b[i + 2:i + 4])[0]
    return 0, 0


def xmpp_register(user, password):
    if not PROSODY_CFG:
        return log('xmpp: PROSODY_CFG not set, account not made:', user)
    r = subprocess.run(['prosodyctl', '--config', PROSODY_CFG, 'register', user, XMPP_DOMAIN, password],
                       capture_output=True, text=True, timeout=60)
    log('xmpp register', user, 'rc=%d' % r.returncode, (r.stdout + r.stderr).strip()[-200:])


def _png(w=64, h=64, rgb=(204, 204, 204)):
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    raw = b''.join(b'\0' + bytes(rgb) * w for _ in range(h))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


PNG = _png()


def starphone(p):
    return p[:3] + '****' + p[-4:] if len(p or '') >= 7 else (p or '')


def avatar(u):
    return u.get('avatar') or {'picUrl': IMG + 'avatar/default.png', 'smallPicUrl': IMG + 'avatar/default_s.png'}


def user_brief(u):
    """The small user object most beans embed (createUser, commentUser, userInfo ...)."""
    return {'userId': u['userId'], 'username': u['username'], 'nickname': u.get('nickname', ''),
            'showName': u.get('nickname') or starphone(u.get('mobilephone')) or u['username'],
            'realname': u.get('realname', ''), 'sex': u.get('sex', 0), 'rank': u.get('rank', 1),
            'point': u.get('point', 0), 'credits': u.get('credits', 0), 'group': u.get('group', '新兵'),
            'isCert': u.get('certStatus') == 2, 'certStatus': u.get('certStatus', 0),
            'userSignature': u.get('userSignature', ''), 'avatar': avatar(u)}


class Req:
    def __init__(self, h, area, path, query, form, files):
        self.h, self.area, self.path, self.query, self.form, self.files = h, area, path, query, form, files
        self.headers = h.headers
        ck = dict(re.findall(r'([^=;\s]+)=([^;]*)', h.headers.get('Cookie', '')))
        self.sid = ck.get('JSESSIONID')
        if self.sid not in SESSIONS:
            self.sid = uuid.uuid4().hex.upper()
            SESSIONS[self.sid] = {'user': None}
            self.new_sid = True
        else:
            self.new_sid = False
        self.uid = self._resolve()
        if self.uid and h.command == 'GET' and not SESSIONS[self.sid]['user']:  # a page opened with access_token:
            SESSIONS[self.sid]['user'] = self.uid  # its cookie session carries the login to the page's later requests
        self.user = db.one('user', userId=self.uid) if self.uid else None

    def _resolve(self):
        for t in (self.query.get('access_token'), self.headers.get('access_token'), self.form.get('access_token')):
            if t in TOKENS:
                return TOKENS[t]
        for s in (self.headers.get('sessionId'), self.query.get('ss'), self.sid):
            if s in SESSIONS and SESSIONS[s]['user']:
                return SESSIONS[s]['user']
        return None

    def int(self, name, default=0):
        try:
            return int(float(self.form.get(name)))
        except (TypeError, ValueError):
            return default

    def need_user(self):
        if not self.user:
            raise Fail('请先登录', 401)
        return self.user

    def login(self, u):
        """Binds the user to this cookie session and returns a new access_token."""
        token = uuid.uuid4().hex
        TOKENS[token] = u['userId']
        SESSIONS[self.sid]['user'] = self.uid = u['userId']
        self.user = u
        return token

    def logout(self):
        for t in [t for t, v in TOKENS.items() if v == self.uid]:
            del TOKENS[t]
        for s in SESSIONS.values():
            if s['user'] == self.uid:
                s['user'] = None
        self.uid = self.user = None


def parse_body(ctype, body):
    """Form fields and file parts of a POST body (urlencoded, multipart or JSON, whatever the header says)."""
    form, files = {}, {}
    if ctype.startswith('multipart/'):
        msg = email.message_from_bytes(b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + body, policy=email.policy.HTTP)
        for part in msg.iter_parts():
            name = part.get_param('name', header='content-disposition')
            if part.get_filename() is not None:
                files.setdefault(name, []).append((part.get_filename(), part.get_payload(decode=True) or b''))
            else:
                form[name] = (part.get_payload(decode=True) or b'').decode('utf-8', 'replace')
    elif body.lstrip()[:1] == b'{':
        try:
            form = {k: v if isinstance(v, str) else json.dumps(v) for k, v in json.loads(body).items()}
        except ValueError:
            pass
    else:
        form = dict(parse_qsl(body.decode('utf-8', 'replace'), keep_blank_values=True))
    return form, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, *a):
        pass

    def do_POST(self):
        u = urlsplit(self.path)
        host = (u.hostname or self.headers.get('Host', '').split(':')[0]).lower()
        path = re.sub('/+', '/', u.path or '/')
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        while self.headers.get('Transfer-Encoding', '').lower() == 'chunked':
            n = int(self.rfile.readline().split(b';')[0], 16)
            body += self.rfile.read(n)
            self.rfile.readline()
            if not n:
                break
        if host in IMAGE_HOSTS or re.search(r'\.(jpe?g|png|gif|webp|svl)$', path, re.I):
            fn = os.path.join(DATA, 'files', os.path.basename(path))
            data = open(fn, 'rb').read() if os.path.isfile(fn) else PNG
            return self.send(200, data, mimetypes.guess_type(fn)[0] if data is not PNG else 'image/png')
        area, base = HOSTS.get(host, (host, '/'))
        key = '/' + path[len(base):] if path.startswith(base) else path
        query = dict(parse_qsl(u.query, keep_blank_values=True))
        form, files = parse_body(self.headers.get('Content-Type', ''), body)
        form = dict(query, **form)
        fn = ROUTES.get((area, key))
        with LOCK:
            req = Req(self, area, key, query, form, files)
            try:
                if fn:
                    out = fn(req)
                elif self.command == 'GET' and not key.endswith('.json'):
                    out = '<html><head><title>%s</title></head><body><h3>%s</h3></body></html>' % (key, key)
                else:
                    out = fail('接口不存在: ' + key, 404)
            except Fail as e:
                out = fail(e.msg, e.code)
            except Exception:
                traceback.print_exc()
                out = fail('服务器错误', 500)
            db.save()
        log(self.command, host, key, json.dumps(form, ensure_ascii=False)[:300], sorted(files),
            '->', out.get('code') if isinstance(out, dict) else type(out).__name__, out.get('msg', '') if isinstance(out, dict) else '')
        if isinstance(out, dict):
            data, ctype = json.dumps(out, ensure_ascii=False, separators=(',', ':')).encode('utf-8'), 'application/json;charset=UTF-8'
        elif isinstance(out, str):
            data, ctype = out.encode('utf-8'), 'text/html;charset=UTF-8'
        else:
            data, ctype = out, 'application/octet-stream'
        self.send(200, data, ctype, req.sid if req.new_sid else None, host)

    do_GET = do_POST

    def send(self, status, data, ctype, sid=None, host=''):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        if sid:
            dom = '; Domain=sport.example' if host.endswith('.sport.example') else ''
            self.send_header('Set-Cookie', 'JSESSIONID=%s%s; Path=/' % (sid, dom))
        self.end_headers()
        self.wfile.write(data)
