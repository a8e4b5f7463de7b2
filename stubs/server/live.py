"""Live streaming, REST part (api.md 3.12): rooms (live and replays), viewers, likes, share data, gifts paid in
diamonds, the diamond rank and a streamer's home; opening a room (fronttitle), its push URL, ending it (delete).
Gifts, recharge options, seeded rooms and past gifts come from seed "live". Stored kinds: liveRoom {streamname,
userid, nickname, headpic, title, groupid, type 1 live / 0 replay, state ready|on|off, likecount, viewcountTotal},
liveViewer {streamname, userId}, liveGift {userId, toUserId, streamname, giftId, giftCount, value}, diamondOrder.
A user's diamonds (user field 'diamonds') start at 0; recharge is billing: the order it makes stays unpaid."""
import time
from core import IMG, SEED, WEB, Fail, db, ok, route, now, page, avatar, user_brief

L = SEED['live']
GIFTS = {g['giftId']: dict(g, giftPic=IMG + 'live/gift%d.png' % g['giftId']) for g in L['gifts']}
CHARGES = {c['id']: c for c in L['charges']}
PUSH, PLAY, RECORD = 'rtmp://live.sport.example/live/', 'rtmp://live.sport.example/live/', 'http://live.sport.example/record/'
DAY = 86400000
NOT_ENOUGH = 601

for r in L['rooms']:
    db.add('liveRoom', dict(r, headpic=IMG + 'avatar/%d.png' % r['userid'], groupid='@TGS#%s' % r['streamname'],
                            state='on' if r['type'] == 1 else 'off'))
for to, gid, n, days in L['giftRecords']:
    db.add('liveGift', {'userId': 0, 'toUserId': to, 'streamname': '', 'giftId': gid, 'giftCount': n,
                        'value': GIFTS[gid]['giftValue'] * n, 'createTime': now() - days * DAY})


def person(u):
    b = user_brief(u)
    return b['showName'], avatar(u)['smallPicUrl']


def room(streamname):
    r = db.one('liveRoom', streamname=streamname)
    if not r or r['state'] == 'ready':
        raise Fail('直播间不存在')
    return r


def received(uid, month=False):
    start = time.mktime(time.localtime()[:2] + (1, 0, 0, 0, 0, 0, -1)) * 1000 if month else 0
    return sum(g['value'] for g in db.find('liveGift', toUserId=uid) if g['createTime'] >= start)


def room_view(r):
    cover = IMG + 'live/%s.jpg' % r['streamname']
    live = r['type'] == 1
    return {'fileid': r['streamname'], 'streamname': r['streamname'], 'type': r['type'], 'record': 1,
            'title': r['title'], 'userid': r['userid'], 'nickname': r['nickname'], 'headpic': r['headpic'],
            'groupid': r['groupid'], 'likecount': r['likecount'], 'viewcountTotal': r['viewcountTotal'],
            'viewcount': db.count('liveViewer', streamname=r['streamname']) if live else 0,
            'playurl': PLAY + r['streamname'] if live else RECORD + r['streamname'] + '.mp4',
            'diamondReceived': sum(g['value'] for g in db.find('liveGift', streamname=r['streamname'])),
            'frontcover': {'picUrl': cover, 'middlePicUrl': cover, 'smallPicUrl': cover, 'picUrl200': cover,
                           'picWidth': 640, 'picHeight': 360}}


def shown_rooms(uid=None):
    rs = [r for r in db.all('liveRoom') if r['state'] != 'ready' and (uid is None or r['userid'] == uid)]
    return sorted(rs, key=lambda r: (-r['type'], -r['createTime']))


def ranking(month):
    names = {}
    for r in db.all('liveRoom'):
        names.setdefault(r['userid'], (r['nickname'], r['headpic']))
    totals = {uid: received(uid, month) for uid in set(g['toUserId'] for g in db.all('liveGift'))}
    return [{'userId': uid, 'nickname': names.get(uid, ('', ''))[0], 'headpic': names.get(uid, ('', ''))[1],
             'diamondReceived': v, 'vType': 0} for uid, v in sorted(totals.items(), key=lambda x: -x[1]) if v > 0]


@route('/live/list.json')
def live_list(req):
    uid = req.int('userId') or None
    rows = [r for r in shown_rooms(uid) if str(r['type']) == req.form.get('type') or req.form.get('type', '3') == '3']
    return ok(page(req, [room_view(r) for r in rows]))


@route('/live/initparam.json')
def init_param(req):
    return ok(room_view(room(req.form.get('streamname'))))


@route('/live/home.json')
def live_home(req):
    uid = req.int('userid')
    rooms = shown_rooms(uid)
    u = db.one('user', userId=uid)
    if u:
        nick, pic = person(u)
    elif rooms:
        nick, pic = rooms[0]['nickname'], rooms[0]['headpic']
    else:
        raise Fail('用户不存在')
    gifts = {}
    for g in db.find('liveGift', toUserId=uid):
        x = gifts.setdefault(g['giftId'], {'giftCount': 0, 'giftValueTotal': 0})
        x['giftCount'] += g['giftCount']
        x['giftValueTotal'] += g['value']
    rank = [i + 1 for i, x in enumerate(ranking(False)) if x['userId'] == uid]
    return ok({'userid': uid, 'nickname': nick, 'headpic': pic, 'liveTotal': len(rooms),
               'likecount': sum(r['likecount'] for r in rooms), 'diamondReceived': received(uid),
               'rank': rank[0] if rank else 0,
               'giftReceived': [dict(x, giftId=gid, giftName=GIFTS[gid]['giftName'], giftValue=GIFTS[gid]['giftValue'],
                                     giftPic={'picUrl': GIFTS[gid]['giftPic'], 'smallPicUrl': GIFTS[gid]['giftPic'],
                                              'middelPicUrl': GIFTS[gid]['giftPic']}) for gid, x in sorted(gifts.items())]})


@route('/live/diamondrank.json')
def diamond_rank(req):
    p = page(req, ranking(req.int('isMonth') == 1))
    p['ranklist'] = p.pop('list')
    return ok(p)


@route('/live/diamondrankme.json')
def diamond_rank_me(req):
    uid = req.need_user()['userId']
    rank = [i + 1 for i, x in enumerate(ranking(req.int('isMonth') == 1)) if x['userId'] == uid]
    return ok({'rank': rank[0] if rank else 0, 'diamondReceived': received(uid, req.int('isMonth') == 1)})


@route('/live/viewers.json')
def viewers(req):
    r = room(req.form.get('streamname'))
    op = req.int('operation')
    if req.user and r['type'] == 1:
        mine = db.one('liveViewer', streamname=r['streamname'], userId=req.uid)
        if op == 1 and not mine and req.uid != r['userid']:
            db.add('liveViewer', {'streamname': r['streamname'], 'userId': req.uid})
            r['viewcountTotal'] += 1
        elif op == -1 and mine:
            db.remove('liveViewer', mine)
    if op == 1 and r['type'] == 0:
        r['viewcountTotal'] += 1
    rows = []
    for v in reversed(db.find('liveViewer', streamname=r['streamname'])):
        u = db.one('user', userId=v['userId'])
        if u:
            nick, pic = person(u)
            rows.append({'userid': str(u['userId']), 'nickname': nick, 'headpic': pic})
    view = room_view(r)
    return ok({'viewcount': view['viewcount'], 'viewcountTotal': r['viewcountTotal'], 'viewers': page(req, rows)['list']})


@route('/live/ups.json')
def ups(req):
    r = room(req.form.get('streamname'))
    r['likecount'] += 1
    return ok({'likecount': r['likecount']})


@route('/live/share.json')
def share(req):
    r = db.one('liveRoom', streamname=req.form.get('streamname'), userid=req.uid) or room(req.form.get('streamname'))
    return ok({'title': r['title'], 'desc': '%s正在直播，快来看看吧' % r['nickname'] if r['type'] == 1 else r['title'],
               'picture': room_view(r)['frontcover']['picUrl'], 'url': WEB + 'live/share.jhtml?streamname=' + r['streamname'],
               'diamondReceived': received(r['userid'])})


@route('/gift/list.json')
def gift_list(req):
    return ok({'giftList': list(GIFTS.values())})


@route('/gift/diamond.json')
def diamond(req):
    return ok({'diamondRest': req.need_user().get('diamonds', 0)})


@route('/live/sendgift.json')
def send_gift(req):
    u = req.need_user()
    r = room(req.form.get('streamname'))
    g = GIFTS.get(req.int('giftId'))
    n = req.int('giftCount', 1)
    if not g or n < 1:
        raise Fail('礼物不存在')
    if r['type'] != 1:
        raise Fail('直播已结束')
    cost = g['giftValue'] * n
    if u.get('diamonds', 0) < cost:
        return ok({'diamondRest': u.get('diamonds', 0)}, '钻石余额不足，请先充值', NOT_ENOUGH)
    u['diamonds'] = u.get('diamonds', 0) - cost
    db.add('liveGift', {'userId': u['userId'], 'toUserId': r['userid'], 'streamname': r['streamname'],
                        'giftId': g['giftId'], 'giftCount': n, 'value': cost})
    return ok({'diamondRest': u['diamonds']}, '赠送成功')


@route('/live/diamond/list.json')
def charge_list(req):
    return ok(list(CHARGES.values()))


@route('/live/diamond/quickBuy.json')
def quick_buy(req):
    u = req.need_user()
    c = CHARGES.get(req.int('propId'))
    n = req.int('count', 1)
    if not c or n < 1:
        raise Fail('充值选项不存在')
    o = db.add('diamondOrder', {'userId': u['userId'], 'propId': c['id'], 'count': n, 'status': 'unpaid',
                                'diamonds': (c['diamondValue'] + c['addDiamondValue']) * n, 'totalAmount': c['diamondCost'] * n})
    o['orderNo'] = time.strftime('DM%Y%m%d') + '%06d' % o['id']
    return ok({'orderFormIds': o['orderNo'], 'orderId': o['id'], 'orderName': '%d钻石' % o['diamonds'],
               'totalAmount': o['totalAmount']}, '下单成功')


@route('/live/fronttitle.json')
def start_live(req):
    u = req.need_user()
    title = req.form.get('title', '').strip()
    if not title:
        raise Fail('请输入直播标题')
    nick, pic = person(u)
    r = db.add('liveRoom', {'streamname': 's%d_%d' % (u['userId'], now()), 'userid': u['userId'], 'nickname': nick,
                            'headpic': pic, 'title': title, 'type': 0, 'state': 'ready', 'groupid': '',
                            'likecount': 0, 'viewcountTotal': 0})
    return ok({'streamname': r['streamname']})


def end_live(uid):
    for r in db.find('liveRoom', userid=uid, state='on'):
        r.update(type=0, state='off')
        for v in db.find('liveViewer', streamname=r['streamname']):
            db.remove('liveViewer', v)


@route('/live/alipushurl.json')
def push_url(req):
    u = req.need_user()
    r = db.one('liveRoom', streamname=req.form.get('streamname'), userid=u['userId'])
    if not r:
        raise Fail('直播间不存在')
    end_live(u['userId'])
    r.update(type=1, state='on', groupid=req.form.get('groupid', ''))
    return ok({'pushurl': PUSH + r['streamname']})


@route('/live/delete.json')
def stop_live(req):
    end_live(req.need_user()['userId'])
    return ok()
