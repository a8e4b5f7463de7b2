"""Match tickets and ticket holders (api.md 3.10), the ticket red packet and the home red packet (3.11), the H5 game
pages (3.14) and the Tencent IM user signature (3.12). Stored kinds: concact {concactId, userId, name, cardno,
cardtype, phone}, ticketOrder {orderId, orderNo, userId, matchId, status, totalPrice, usedCredits, payPrice},
orderTicket {orderTicketId, orderId, userId, matchId, ticketId, concactId, name, cardno, status, ticketCode},
redpacketDraw, redpacketShare, hongbao. Order and ticket status: 10 unpaid, 11 paid, 3 deleted, 4 expired."""
import base64, hashlib, hmac, math, os, re, time
from urllib.parse import quote
from core import IMG, SEED, WEB, Fail, db, ok, route, now, page, rnd, user_brief
from match import TEAMS, fmt, match_of
from mine import beans

UNPAID, PAID, DELETED, EXPIRED = 10, 11, 3, 4
PAY_MINUTES = 15         # an unpaid order is kept this long, then its tickets go back on sale
PER_CREDIT = 0.01        # yuan one credit is worth
SALES = {303: {'canBuyNum': 2, 'fetchTicketPlace': '蓝城体育场东门售票处', 'fetchTicketTime': '比赛日 10:00-18:00',
               'regions': [{'ticketId': 3031, 'regionCode': 'A', 'regionNo': 1, 'price': 80, 'count': 200, 'color': 'f5a623'},
                           {'ticketId': 3032, 'regionCode': 'B', 'regionNo': 2, 'price': 120, 'count': 100, 'color': '4a90e2'},
                           {'ticketId': 3033, 'regionCode': 'VIP', 'regionNo': 0, 'price': 380, 'count': 2, 'color': 'd0021b'}]}}
TICKETS = {r['ticketId']: dict(r, matchId=mid, seatId=r['ticketId'], fieldName='看台_%s区_座椅_单人' % r['regionCode'])
           for mid, s in SALES.items() for r in s['regions']}
REDPACKET = {'redpacketId': 1, 'matchId': 303, 'title': '蓝城FC主场门票1张', 'total': 20, 'winRate': 0.5}
HONGBAO_BEANS = 10
GAMES = [('2818118fde00497b97c34559401a6f13', '点球大战'), ('5b1e0c6a9d3f4e27a1c8b2f04d6e9a13', '颠球挑战')]
SIG_KEY = os.urandom(32)
HTML = '<html><head><meta charset="utf-8"><title>%s</title></head><body><h3>%s</h3>%s</body></html>'


def expire():
    for o in db.find('ticketOrder', status=UNPAID):
        if o['createTime'] + PAY_MINUTES * 60000 < now():
            o['status'] = EXPIRED
            for t in db.find('orderTicket', orderId=o['orderId']):
                t['status'] = EXPIRED


def live(**kw):
    return [t for t in db.find('orderTicket', **kw) if t['status'] in (UNPAID, PAID) and not t.get('prize')]


def remine(tid):
    return TICKETS[tid]['count'] - len(live(ticketId=tid))


def sale_of(mid):
    if mid not in SALES:
        raise Fail('本场比赛暂未开售')
    return SALES[mid]


def ticket_of(tid, mid=None):
    t = TICKETS.get(tid)
    if not t or (mid and t['matchId'] != mid):
        raise Fail('门票不存在')
    return t


def ints(s):
    try:
        return [int(x) for x in (s or '').split(',') if x.strip()]
    except ValueError:
        raise Fail('门票不存在')


def check_count(u, mid, tids):
    """The buyable count: at most canBuyNum tickets a user a match, and enough left in each region."""
    left = sale_of(mid)['canBuyNum'] - len(live(userId=u['userId'], matchId=mid))
    if not tids:
        raise Fail('请选票')
    if len(tids) > left:
        raise Fail('每人每场最多购买%d张，您还可以购买%d张' % (sale_of(mid)['canBuyNum'], max(left, 0)))
    for tid in set(tids):
        if tids.count(tid) > remine(tid):
            raise Fail('%s区余票不足' % TICKETS[tid]['regionCode'])


def credits_view(u, total):
    c = u.get('credits', 0)
    return {'credits': c, 'creditsToBeans': 0, 'perCreditmoney': PER_CREDIT,
            'canUseCredits': min(c, int(math.ceil(round(total / PER_CREDIT, 6))))}


def match_view(mid):
    m = match_of(mid)
    return {'matchId': mid, 'homeTeamName': TEAMS[m['homeTeamId']]['teamName'], 'homeTeamId': m['homeTeamId'],
            'awayTeamName': TEAMS[m['awayTeamId']]['teamName'], 'awayTeamId': m['awayTeamId'],
            'matchTime': fmt(m['matchTime']), 'matchPlace': m['matchPlace'], 'matchType': m.get('matchType', 0),
            'matchTypeName': m.get('matchTypeName', ''), 'roundName': m['roundName'], 'roundId': m['roundId'],
            'seasonId': m['seasonId']}


def ticket_view(t):
    s = SALES[t['matchId']]
    return dict(match_view(t['matchId']), orderId=t['orderId'], orderNo=t.get('orderNo', ''), ticketId=t['ticketId'],
                concactId=t['concactId'], concactName=t['name'], cardno=t['cardno'], price=t['price'],
                regionCode=TICKETS[t['ticketId']]['regionCode'], regionNo=TICKETS[t['ticketId']]['regionNo'],
                fetchTicketPlace=s['fetchTicketPlace'], fetchTicketTime=s['fetchTicketTime'])


def order_of(req, oid, status=None):
    expire()
    o = db.one('ticketOrder', orderId=oid, userId=req.need_user()['userId'])
    if not o or o['status'] == DELETED or (status and o['status'] != status):
        raise Fail('订单不存在或已过期')
    return o


# ---- ticket holders ----

@route('/ticket/concactData.json')
def concact_data(req):
    return ok({'cardtype': SEED['app']['cardTypes']})


@route('/ticket/concactsList.json')
def concacts_list(req):
    u = req.need_user()
    types = {t['name']: t['value'] for t in SEED['app']['cardTypes']}
    return ok({'contacts': [{'concactId': c['concactId'], 'name': c['name'], 'cardno': c['cardno'],
                             'cardTypeName': types.get(c['cardtype'], c['cardtype'])}
                            for c in db.find('concact', userId=u['userId'])]})


@route('/ticket/createConcacts.json')
def create_concact(req):
    u, f = req.need_user(), req.form
    name, cardno, phone = f.get('name', '').strip(), f.get('cardno', '').strip(), f.get('phone', '').strip()
    types = {t['name']: t['value'] for t in SEED['app']['cardTypes']}
    if not name:
        raise Fail('名字不能为空')
    if f.get('cardtype') not in types:
        raise Fail('请选择证件类型!')
    if not cardno:
        raise Fail('请输入证件号码!')
    if types[f['cardtype']] == '身份证' and not re.match(r'^(\d{15}|\d{17}[\dXx])$', cardno):
        raise Fail('请输入合法的身份证号')
    if not re.match(r'^1\d{10}$', phone):
        raise Fail('请输入正确的手机号!')
    if db.one('concact', userId=u['userId'], cardno=cardno):
        raise Fail('该证件号已添加')
    c = db.add('concact', {'userId': u['userId'], 'name': name, 'cardno': cardno, 'cardtype': f['cardtype'],
                           'phone': phone, 'address': f.get('address', ''), 'postcard': f.get('postcard', '')}, key='concactId')
    return ok({'concactId': c['concactId'], 'is_exist': True}, '添加成功')


@route('/ticket/delConcacts.json')
def del_concact(req):
    c = db.one('concact', concactId=req.int('concactId'), userId=req.need_user()['userId'])
    if not c:
        raise Fail('购票人不存在')
    db.remove('concact', c)
    return ok(msg='删除成功')


# ---- buying: seats, confirm, order, pay ----

@route('/ticket/detail.json')
def ticket_detail(req):
    expire()
    s = sale_of(req.int('matchId'))
    return ok({'tickets': [dict(TICKETS[r['ticketId']], remineCount=remine(r['ticketId'])) for r in s['regions']]}, '')


@route('/ticket/orderConfirm.json')
def order_confirm(req):
    u = req.need_user()
    if not req.form.get('captcha', '').strip():
        raise Fail('请输入验证码')
    expire()
    tids = ints(req.form.get('ticketIds'))
    mid = ticket_of(tids[0])['matchId'] if tids else 0
    for tid in tids:
        ticket_of(tid, mid)
    check_count(u, mid, tids)
    total = sum(TICKETS[t]['price'] for t in tids)
    rows = [dict(match_view(mid), ticketId=t, regionCode=TICKETS[t]['regionCode'], regionNo=TICKETS[t]['regionNo'],
                 price=TICKETS[t]['price']) for t in tids]
    return ok({'orderTickets': rows, 'isNeedPay': total > 0, 'userCredits': credits_view(u, total), 'matchId': mid},
              '请确认购票人和门票')


@route('/ticket/firmOrder.json')
def firm_order(req):
    u, mid = req.need_user(), req.int('matchId')
    sale_of(mid)
    expire()
    rows, i = [], 0
    while 'orderTickets[%d].ticketId' % i in req.form:
        k = 'orderTickets[%d].' % i
        t = ticket_of(req.int(k + 'ticketId'), mid)
        if req.form.get(k + 'regionCode') != t['regionCode'] or req.int(k + 'regionNo') != t['regionNo']:
            raise Fail('票区信息有误')
        c = db.one('concact', concactId=req.int(k + 'concactId'), userId=u['userId'])
        if not c:
            raise Fail('购票人不存在')
        if any(r[1] is c for r in rows):
            raise Fail('同一购票人只能购买一张')
        if any(x['cardno'] == c['cardno'] for x in live(matchId=mid)):
            raise Fail('%s已购买本场门票' % c['name'])
        rows.append((t, c))
        i += 1
    check_count(u, mid, [t['ticketId'] for t, c in rows])
    total = sum(t['price'] for t, c in rows)
    used = credits_view(u, total)['canUseCredits'] if req.int('isCredits') == 1 else 0
    pay = max(0.0, round(total - used * PER_CREDIT, 2))
    u['credits'] = u.get('credits', 0) - used
    o = db.add('ticketOrder', {'userId': u['userId'], 'matchId': mid, 'status': PAID if pay == 0 else UNPAID,
                               'totalPrice': total, 'usedCredits': used, 'payPrice': pay}, key='orderId')
    o['orderNo'] = 'T%s%05d' % (time.strftime('%Y%m%d'), o['orderId'])
    tickets = [db.add('orderTicket', {'orderId': o['orderId'], 'orderNo': o['orderNo'], 'userId': u['userId'],
                                      'matchId': mid, 'ticketId': t['ticketId'], 'concactId': c['concactId'],
                                      'name': c['name'], 'cardno': c['cardno'], 'price': t['price'], 'status': o['status'],
                                      'ticketCode': '%012d' % rnd.randrange(10 ** 12)}, key='orderTicketId')
               for t, c in rows]
    return ok({'orderTickets': [ticket_view(t) for t in tickets], 'isNeedPay': pay > 0, 'matchId': mid,
               'userCredits': credits_view(u, 0)}, '下单成功' if pay > 0 else '购票成功')


@route('/ticket/notpayOrderTicket.json')
def notpay_order(req):
    o = order_of(req, req.int('orderId'), UNPAID)
    return ok({'notpayOrderTicketList': [ticket_view(t) for t in db.find('orderTicket', orderId=o['orderId'])],
               'usedCredits': o['usedCredits'], 'creditsToBeans': 0, 'totalPrice': o['payPrice'],
               'perCreditmoney': PER_CREDIT, 'userCredits': credits_view(req.user, o['payPrice'])})


@route('/ticket/pay.json')
def ticket_pay(req):
    parts = [p.split('|') for p in (req.form.get('orderTicketIds') or '').split(',') if p]
    oids = {p[0] for p in parts}
    if len(oids) != 1 or any(len(p) != 3 for p in parts):
        raise Fail('订单不存在或已过期')
    o = order_of(req, int(parts[0][0]) if parts[0][0].isdigit() else 0, UNPAID)
    mine = {(str(t['ticketId']), str(t['concactId'])) for t in db.find('orderTicket', orderId=o['orderId'])}
    if {(p[1], p[2]) for p in parts} != mine:
        raise Fail('订单信息有误')
    u, mv = req.user, match_view(o['matchId'])
    return ok({'sid': o['orderNo'], 'appid': 'sport', 'noid': o['orderNo'], 'uid': u['userId'],
               'mobile': u.get('mobilephone', ''), 'noprice': '%.2f' % o['payPrice'],
               'subject': '%s VS %s 门票' % (mv['homeTeamName'], mv['awayTeamName'])}, '请在%d分钟内完成支付' % PAY_MINUTES)


# ---- my orders and tickets ----

@route('/me/orderlist.json')
def my_orders(req):
    u = req.need_user()
    expire()
    out = []
    for o in sorted(db.find('ticketOrder', userId=u['userId']), key=lambda o: -o['orderId']):
        if o['status'] == DELETED:
            continue
        mv, m = match_view(o['matchId']), match_of(o['matchId'])
        left = (o['createTime'] + PAY_MINUTES * 60000 - now()) // 60000 + 1
        out.append({'orderId': o['orderId'], 'userId': u['userId'], 'matchId': o['matchId'], 'status': o['status'],
                    'orderTitle': '%s VS %s' % (mv['homeTeamName'], mv['awayTeamName']),
                    'statusName': {UNPAID: '待支付', PAID: '已支付', EXPIRED: '已过期'}[o['status']],
                    'homeTeamId': mv['homeTeamId'], 'homeTeamName': mv['homeTeamName'], 'awayTeamId': mv['awayTeamId'],
                    'awayTeamName': mv['awayTeamName'], 'matchTime': m['matchTime'], 'matchTimeShow': mv['matchTime'],
                    'addTime': o['createTime'], 'addTimeShow': fmt(o['createTime']),
                    'leftTime': left if o['status'] == UNPAID else 0,
                    'concatNames': [t['name'] for t in db.find('orderTicket', orderId=o['orderId'])]})
    return ok({'list': out})


@route('/order/delete.json')
def order_delete(req):
    o = order_of(req, req.int('orderId'))
    if o['status'] == UNPAID:
        for t in db.find('orderTicket', orderId=o['orderId']):
            t['status'] = DELETED
    o['status'] = DELETED
    return ok(msg='删除成功')


@route('/me/tickets.json')
def my_tickets(req):
    u = req.need_user()
    rows = [t for t in db.find('orderTicket', userId=u['userId'], status=PAID)
            if not t.get('prize') or u.get('certStatus') == 2]
    out = []
    for t in sorted(rows, key=lambda t: -t['orderTicketId']):
        v, r = ticket_view(t), TICKETS[t['ticketId']]
        qr = IMG + 'qrcode/%s.png' % t['ticketCode']
        out.append(dict(v, id=t['orderTicketId'], userId=u['userId'], status=PAID, ticketStatus='已付款', isUsed=0,
                        canRefund=0, ticketCode=t['ticketCode'], address=v['matchPlace'], matchTimeShow=v['matchTime'],
                        fieldName=r['fieldName'], areaShow='%s区' % r['regionCode'], ownerName=t['name'] or u.get('realname', ''),
                        ownerIdCardno=(t['cardno'] or u.get('idCard', ''))[:4] + '**********', ticketholderNameShow=t['name'],
                        roundTeam='%s %s VS %s' % (v['roundName'], v['homeTeamName'], v['awayTeamName']),
                        qrcode={'picUrl': qr, 'smallPicUrl': qr}))
    return ok({'refundTips': ['门票售出后不支持退票', '请凭二维码和本人证件入场'], 'list': out})


# ---- the ticket red packet (门票免费送): one draw a user, one more after the first share ----

def draws(uid):
    return db.find('redpacketDraw', userId=uid, redpacketId=REDPACKET['redpacketId'])


def shares(uid):
    return db.find('redpacketShare', userId=uid, redpacketId=REDPACKET['redpacketId'])


def redpacket_of(req, name):
    if req.int(name, REDPACKET['redpacketId']) != REDPACKET['redpacketId']:
        raise Fail('红包不存在')
    return REDPACKET


@route('/redpacket/detail.json')
def redpacket_detail(req):
    rp, u = REDPACKET, req.user
    wins = [d for d in db.find('redpacketDraw', redpacketId=rp['redpacketId']) if d['result']]
    uid = u and u['userId']
    won = any(d['result'] for d in draws(uid)) if u else False
    chances = 1 + min(len(shares(uid)), 1) - len(draws(uid)) if u else 0
    winners = [{'userId': d['userId'], 'username': user_brief(db.one('user', userId=d['userId']))['showName'],
                'prize': rp['title']} for d in reversed(wins)]
    m = match_of(rp['matchId'])
    return ok({'redPacket': {'redpacketId': rp['redpacketId'], 'matchId': rp['matchId'], 'title': rp['title'],
                             'algorithmId': 1, 'remineCount': rp['total'] - len(wins),
                             'hasChance': bool(u) and not won and chances > 0 and rp['total'] > len(wins),
                             'isSuccess': won, 'shareCount': len(shares(uid)) if u else 0,
                             'userCertStatus': u.get('certStatus', 0) if u else 0,
                             'shareUrl': WEB + 'redpacket/share/%d.jhtml' % rp['redpacketId'],
                             'validStartTime': m['matchTime'] - 7 * 86400000, 'validEndTime': m['matchTime'],
                             'winners': page(req, winners, 15)['list']}})


@route('/redpacket/result.json')
def redpacket_result(req):
    u, rp = req.need_user(), redpacket_of(req, 'redpacketId')
    d = draws(u['userId'])
    left = rp['total'] - len([x for x in db.find('redpacketDraw', redpacketId=rp['redpacketId']) if x['result']])
    if any(x['result'] for x in d) or len(d) >= 1 + min(len(shares(u['userId'])), 1):
        raise Fail('您已经没有抽奖机会了')
    won = left > 0 and rnd.random() < rp['winRate']
    db.add('redpacketDraw', {'userId': u['userId'], 'redpacketId': rp['redpacketId'], 'result': won})
    if won:
        t = SALES[rp['matchId']]['regions'][0]
        db.add('orderTicket', {'orderId': 0, 'orderNo': '', 'userId': u['userId'], 'matchId': rp['matchId'], 'prize': True,
                               'ticketId': t['ticketId'], 'concactId': 0, 'name': '', 'cardno': '', 'price': 0,
                               'status': PAID, 'ticketCode': '%012d' % rnd.randrange(10 ** 12)}, key='orderTicketId')
    return ok({'result': won}, '恭喜中奖' if won else '很遗憾，没有抽中')


@route('/redpacket/share.json')
def redpacket_share(req):
    u, rp = req.need_user(), redpacket_of(req, 'redpacketId')
    first = not shares(u['userId'])
    db.add('redpacketShare', {'userId': u['userId'], 'redpacketId': rp['redpacketId'], 'shareTo': req.form.get('shareTo', '')})
    return ok({'resultMsg': '分享成功，获得一次抽奖机会' if first else '分享成功'})


@route('/redpacket/share/1.jhtml')
def redpacket_share_page(req):
    return HTML % ('抽红包，得免费门票', '抽红包，得免费门票', '<p>%s，共%d个，下载APP即可参与。</p>'
                   % (REDPACKET['title'], REDPACKET['total']))


# ---- the home red packet (H5 popup): opened once a user, pays beans ----

@route('/hongbao/check.json')
def hongbao_check(req):
    u = req.user
    h = u and (db.one('hongbao', userId=u['userId']) or db.add('hongbao', {'userId': u['userId'], 'shown': False, 'opened': False}))
    if not h or h['opened']:
        return ok({'url': '', 'isTag': '1', 'tagurl': ''})
    tag = '1' if h['shown'] else '0'
    h['shown'] = True
    return ok({'url': WEB + 'hongbao/index.jhtml', 'isTag': tag, 'tagurl': IMG + 'hongbao/tag.png'})


@route('/hongbao/index.jhtml')
def hongbao_page(req):
    u = req.need_user()
    h = db.one('hongbao', userId=u['userId'])
    if h and h['opened']:
        return hongbao_result(u)
    return HTML % ('红包', '送你一个红包', '<p><a href="%shongbao/open.jhtml">拆红包</a></p><p><a href="%shongbao/HB_close.jhtml">'
                   '稍后再拆</a></p>' % (WEB, WEB))


@route('/hongbao/open.jhtml')
def hongbao_open(req):
    u = req.need_user()
    h = db.one('hongbao', userId=u['userId']) or db.add('hongbao', {'userId': u['userId'], 'shown': True, 'opened': False})
    if not h['opened']:
        h['opened'] = True
        beans(u, HONGBAO_BEANS, '红包')
    return hongbao_result(u)


def hongbao_result(u):
    return HTML % ('红包', '恭喜获得%d建业豆' % HONGBAO_BEANS, '<p>现有%d建业豆</p><p><a href="%shongbao/HB_toMain.jhtml">去看看</a></p>'
                   '<p><a href="%shongbao/HB_hongbaoClose.jhtml">关闭</a></p>' % (u.get('jybeans', 0), WEB, WEB))


# ---- H5 games ----

@route('/game/list.jspx')
def game_list(req):
    return HTML % ('游戏', '游戏', ''.join('<p><a href="%sgame/detail.jspx?code=%s&shareCode=%s&name=%s">%s</a></p>'
                                       % (WEB, c, c, quote(n), n) for c, n in GAMES))


@route('/game/detail.jspx')
def game_detail(req):
    name = dict(GAMES).get(req.form.get('code'))
    if not name:
        return HTML % ('游戏', '游戏不存在', '')
    n = 1 + (db.count('gameChance', userId=req.uid, code=req.form['code']) if req.uid else 0)
    return HTML % (name, name, '<p>剩余%d次游戏机会，分享可再得一次</p>' % n)


# ---- Tencent IM user signature ----

@route('/live/tlsSig.json')
def tls_sig(req):
    u = req.need_user()
    expire_s = 180 * 86400
    body = '%d:%d' % (u['userId'], now() // 1000 + expire_s)
    mac = hmac.new(SIG_KEY, body.encode(), hashlib.sha256).digest()
    return ok({'sig': base64.urlsafe_b64encode(body.encode() + b'.' + mac).decode(), 'expireTime': expire_s, 'broadAuth': 1})
