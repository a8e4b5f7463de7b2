"""Entry of the API server stand-in: loads core and every area module beside it, serves 127.0.0.1:$SPORT_SERVER_PORT."""
import glob, importlib, os, sys
from http.server import ThreadingHTTPServer
import core

for d in ('', 'files'):
    os.makedirs(os.path.join(core.DATA, d), exist_ok=True)
for f in sorted(glob.glob(os.path.join(core.HERE, '*.py'))):
    name = os.path.basename(f)[:-3]
    if name not in ('core', 'server'):
        importlib.import_module(name)
port = int(os.environ.get('SPORT_SERVER_PORT', '18080'))
srv = ThreadingHTTPServer(('127.0.0.1', port), core.Handler)
srv.daemon_threads = True
core.log('listening on 127.0.0.1:%d, data %s, %d routes' % (port, core.DATA, len(core.ROUTES)))
sys.stderr.flush()
srv.serve_forever()
