"""Personal-centre endpoints (area G2): follows, fans, blocks, friend requests and private-letter
invitations, system messages and red dots, daily sign-in and its rewards, beans record and club
points pages, help and protocol pages, customer-service contact, my posts / comments / collection, user search,
app recommendation. Stored kinds: concern {userId, targetId} (as account.py counts them), shield,
friendRequest, message {userId = receiver, isRead}, signin, signPrize, beanRecord. Read from other
areas: topic, post, comment (fans.py), favorite (news.py)."""
import calendar, re, time
from core import SEED, WEB, ROUTES, Fail, db, ok, route, md5, rnd, now, page, user_brief
from account import user_info, new_user
from fans import FORUMS, topic_view
from news import CONTENT

CFG = SEED['mine']
HTML = '<html><head><meta charset="utf-8"><title>%s</title></head><body><h3>%s</h3>%s</body></html>'


def shared_route(path):
    """For paths other areas may serve as well: registers only if nobody has yet."""
    return route(path) if ('web', path) not in ROUTES else (lambda fn: fn)


def show(ms, full=False):
    return time.strftime('%Y-%m-%d %H:%M' if full else '%m-%d %H:%M', time.localtime(ms / 1000))


def today():
    return time.strftime('%Y-%m-%d')


def user_or_fail(uid):
    u = db.one('user', userId=uid)
    if not u:
        raise Fail('用户不存在')
    return u


def follows(a, b):
    return db.one('concern', userId=a, targetId=b) is not None


def concern_status(a, b):
    return 0 if not a or not follows(a, b) else 2 if follows(b, a) else 1


def list_user(u):
    return dict(user_brief(u), roleFlag=1, isManager=False, isProhibit=False)


def relation(viewer, u):
    return {'userId': u['userId'], 'userInfo': list_user(u), 'concernStatus': concern_status(viewer, u['userId'])}


def message(uid, title, content, creator='系统消息', mtype=4, **extra):
    t = now()
    m = db.add('message', dict(extra, userId=uid, messageType=mtype, messageTitle=title, messageTitleFull=title,
                               messageContent=content, messageCreater=creator, messageTime=t, isRead=0))
    m['messageId'] = str(m['id'])
    return m


def beans(u, amount, reason):
    u['jybeans'] = u.get('jybeans', 0) + amount
    db.add('beanRecord', {'userId': u['userId'], 'amount': amount, 'reason': reason, 'day': today()})


# ---- follows, fans, blocks ------------------------------------------------------------------

@route('/me/concern/add.json')
def concern_add(req):
    me = req.need_user()
    t = user_or_fail(req.int('userId'))
    if t is me:
        raise Fail('不能关注自己')
    if follows(me['userId'], t['userId']):
        raise Fail('已经关注过了')
    db.add('concern', {'userId': me['userId'], 'targetId': t['userId']})
    message(t['userId'], '%s关注了你' % list_user(me)['showName'], '%s关注了你。' % list_user(me)['showName'])
    return ok(msg='关注成功')


@route('/me/concern/cancel.json')
def concern_cancel(req):
    me = req.need_user()
    c = db.one('concern', userId=me['userId'], targetId=req.int('userId'))
    if not c:
        raise Fail('还没有关注')
    db.remove('concern', c)
    return ok(msg='已取消关注')


def people(req, mine):
    uid = req.int('userId') or req.need_user()['userId']
    ids = [c['targetId'] if mine else c['userId'] for c in db.find('concern', **{'userId' if mine else 'targetId': uid})]
    rows = [relation(req.uid, u) for u in (db.one('user', userId=i) for i in reversed(ids)) if u]
    return ok(page(req, rows))


@route('/me/concerned.json')
def concerned(req):
    return people(req, True)


@route('/me/fans.json')
def fans(req):
    return people(req, False)


@route('/user/friend/request/shield.json')
def shield(req):
    me, t = req.need_user(), user_or_fail(req.int('userId'))
    if not db.one('shield', userId=me['userId'], targetId=t['userId']):
        db.add('shield', {'userId': me['userId'], 'targetId': t['userId']})
    for r in db.find('friendRequest', ownerUserId=t['userId'], friendUserId=me['userId'], status=1):
        r.update(status=4, processTime=now())
    return ok(msg='已屏蔽')


@route('/user/friend/request/cancelshield.json')
def cancel_shield(req):
    me = req.need_user()
    s = db.one('shield', userId=me['userId'], targetId=req.int('userId'))
    if s:
        db.remove('shield', s)
    return ok(msg='已取消屏蔽')


@route('/user/search.json')
def search(req):
    me, k = req.need_user(), req.form.get('keyword', '').strip()
    if not k:
        raise Fail('请输入要搜索的用户名')
    hits = [u for u in db.all('user') if u is not me and any(k in (u.get(f) or '') for f in ('nickname', 'username', 'mobilephone'))]
    return ok([relation(me['userId'], u) for u in hits[:50]])


# ---- friend requests (private-letter invitations) ---------------------------------------------

def request_bean(r):
    return dict(r, ownerUser=list_user(user_or_fail(r['ownerUserId'])), requestTime=show(r['createTime'], True),
                processTime=show(r['processTime'], True) if r.get('processTime') else '', updateTime='')


def received(uid):
    return [request_bean(r) for r in reversed(db.find('friendRequest', friendUserId=uid))]


@route('/user/friend/privateletter.json')
def private_letter(req):
    me, t = req.need_user(), user_or_fail(req.int('userId'))
    if t is me:
        raise Fail('不能给自己发私信')
    if concern_status(me['userId'], t['userId']) == 2:
        return ok(msg='你们已经是好友，可以直接发私信')
    if db.one('shield', userId=t['userId'], targetId=me['userId']):
        raise Fail('对方已屏蔽你')
    if not follows(me['userId'], t['userId']):
        db.add('concern', {'userId': me['userId'], 'targetId': t['userId']})
    r = db.one('friendRequest', ownerUserId=me['userId'], friendUserId=t['userId'])
    if r:
        r.update(status=1, requestReason=req.form.get('requestReason', ''), processTime=None, createTime=now())
    else:
        db.add('friendRequest', {'ownerUserId': me['userId'], 'friendUserId': t['userId'], 'status': 1,
                                 'requestReason': req.form.get('requestReason', ''), 'rejectReason': ''})
    message(t['userId'], '%s邀请你互相关注' % list_user(me)['showName'], req.form.get('requestReason', ''))
    return ok(msg='已关注对方并发送邀请')


@route('/user/friend/request/received.json')
def request_received(req):
    return ok(received(req.need_user()['userId']))


@route('/user/friend/request/process.json')
def request_process(req):
    me, status = req.need_user(), req.int('status')
    r = db.one('friendRequest', ownerUserId=req.int('ownerUserId'), friendUserId=me['userId'])
    if not r or status not in (2, 3):
        raise Fail('邀请不存在')
    r.update(status=status, processTime=now())
    if status == 2 and not follows(me['userId'], r['ownerUserId']):
        db.add('concern', {'userId': me['userId'], 'targetId': r['ownerUserId']})
    name = list_user(me)['showName']
    message(r['ownerUserId'], '%s%s了你的邀请' % (name, '接受' if status == 2 else '拒绝'), '')
    return ok(received(me['userId']), '已同意' if status == 2 else '已拒绝')


@route('/user/friend/request/delete.json')
def request_delete(req):
    me = req.need_user()
    for r in db.find('friendRequest', ownerUserId=req.int('userId'), friendUserId=me['userId']):
        db.remove('friendRequest', r)
    return ok(msg='删除成功')


@route('/user/friend/request/clean.json')
def request_clean(req):
    me = req.need_user()
    for r in db.find('friendRequest', friendUserId=me['userId']):
        db.remove('friendRequest', r)
    return ok([], '已清空')


# ---- messages and red dots --------------------------------------------------------------------

@route('/me/messages.json')
def messages(req):
    uid = req.need_user()['userId']
    rows = [dict(m, messageTimeShow=show(m['messageTime']), messageTimeFullShow=show(m['messageTime'], True))
            for m in reversed(db.find('message', userId=uid))]
    return ok({'pageNo': 1, 'pageSize': len(rows), 'totalCount': len(rows), 'list': rows})


def my_message(req):
    m = db.one('message', userId=req.need_user()['userId'], messageId=req.form.get('messageId'))
    if not m:
        raise Fail('消息不存在')
    return m


@route('/me/message/changeread.json')
def message_read(req):
    my_message(req)['isRead'] = 1
    return ok(msg='操作成功')


@route('/user/message/delete.json')
def message_delete(req):
    db.remove('message', my_message(req))
    return ok(msg='删除成功')


@route('/me/messages/clean.json')
def messages_clean(req):
    for m in db.find('message', userId=req.need_user()['userId']):
        db.remove('message', m)
    return ok(msg='已清空')


@route('/me/message/new.json')
def message_new(req):
    uid = req.uid
    unread = db.count('message', userId=uid, isRead=0) if uid else 0
    asks = db.count('friendRequest', friendUserId=uid, status=1) if uid else 0
    return ok({'forumTopicList': [], 'totalMeCount': unread, 'totalMyMsgCount': unread, 'totalTopicCount': 0,
               'total': unread + asks, 'uncheckWealCount': 0, 'totalShow': str(unread + asks),
               'totalMeCountShow': str(unread), 'totalTopicCountShow': '0', 'totalMyMsgCountShow': str(unread),
               'hasNewVersion': False, 'versionUrl': '', 'isDiscoverNewTag': False})


@route('/user/service/contact.json')
def contact(req):
    s = db.one('user', username=CFG['service']['username']) or new_user(
        CFG['service']['username'], md5(str(rnd.random())), nickname=CFG['service']['nickname'])
    info = user_info(s)
    return ok(dict(info, userInfo=info))


# ---- daily sign-in, beans, points -------------------------------------------------------------

def signed_days(uid):
    return {s['day'] for s in db.find('signin', userId=uid)}


def continuity(uid):
    days, n, t = signed_days(uid), 0, time.time()
    if today() not in days:
        t -= 86400
    while time.strftime('%Y-%m-%d', time.localtime(t - n * 86400)) in days:
        n += 1
    return n


@route('/discover/signin/new.json')
def sign_in(req):
    u = req.need_user()
    if today() in signed_days(u['userId']):
        raise Fail('今天已经签到过了')
    db.add('signin', {'userId': u['userId'], 'day': today()})
    beans(u, CFG['signBeans'], '每日签到')
    u['point'] = u.get('point', 0) + CFG['signPoints']
    return ok(msg='签到成功，获得%d个豆' % CFG['signBeans'])


@route('/user/daily/registration.json')
def sign_month(req):
    uid = req.need_user()['userId']
    nums = [int(x) for x in re.findall(r'\d+', req.form.get('datetime', ''))][:2]
    y, m = nums if len(nums) == 2 else (int(time.strftime('%Y')), int(time.strftime('%m')))
    days, cont = signed_days(uid), continuity(uid)
    claimed = {p['prizeId'] for p in db.find('signPrize', userId=uid)}
    rewards = [{'prizeId': p['prizeId'], 'name': p['name'], 'descript': p['descript'],
                'status': 1 if p['prizeId'] in claimed else 0 if cont >= p['days'] else 2} for p in CFG['signPrizes']]
    return ok({'bkimg': '', 'continuity': cont, 'todayRegistration': today() in days,
               'reward': '已连续签到%d天' % cont, 'rewardList': rewards,
               'dayList': [{'name': str(d), 'status': 1 if '%04d-%02d-%02d' % (y, m, d) in days else 0}
                           for d in range(1, calendar.monthrange(y, m)[1] + 1)]})


@route('/user/dailyreg/prize/get.json')
def sign_prize(req):
    u = req.need_user()
    p = next((p for p in CFG['signPrizes'] if p['prizeId'] == req.int('id')), None)
    if not p:
        raise Fail('奖励不存在')
    if db.one('signPrize', userId=u['userId'], prizeId=p['prizeId']):
        raise Fail('已经领取过了')
    if continuity(u['userId']) < p['days']:
        raise Fail('连续签到天数不足')
    db.add('signPrize', {'userId': u['userId'], 'prizeId': p['prizeId']})
    beans(u, p['beans'], p['name'])
    return ok({'isWeal': False, 'inf': '领取成功，获得%d个豆' % p['beans']}, '领取成功')


@route('/common/openApp.json')
def open_app(req):
    u = req.user
    if not u or db.one('beanRecord', userId=u['userId'], reason='每日登录', day=today()):
        return ok(msg='')
    beans(u, CFG['openAppBeans'], '每日登录')
    return ok(user_info(u), '每日登录奖励%d个豆' % CFG['openAppBeans'])


def page_user(req):
    if not req.user:
        return None, HTML % ('请先登录', '请先登录', '<a href="needLogin">登录</a>')
    return req.user, None


@route('/user/jybean/detail.jhtml')
def bean_page(req):
    u, out = page_user(req)
    if out:
        return out
    rows = ''.join('<tr><td>%s</td><td>%s</td><td>%+d</td></tr>' % (show(r['createTime'], True), r['reason'], r['amount'])
                   for r in reversed(db.find('beanRecord', userId=u['userId'])))
    return HTML % ('豆明细', '当前余额：%d' % u.get('jybeans', 0),
                   '<table>%s</table><p><a href="shancheng">去商城</a> <a href="goChatViewController">联系客服</a></p>' % rows)


@route('/user/club/score/detail.jhtml')
def club_page(req):
    u, out = page_user(req)
    if out:
        return out
    return HTML % ('俱乐部会员积分', '会员积分：%d' % u.get('credits', 0),
                   '<p>经验：%d</p><p><a href="%suser/club/score/rules.jhtml">积分说明</a> <a href="goChatViewController">联系客服</a></p>'
                   % (u.get('point', 0), WEB))


@route('/user/club/score/data.json')
def club_data(req):
    return ok({'descPage': WEB + 'user/club/score/rules.jhtml'})


@route('/user/club/score/rules.jhtml')
def club_rules(req):
    return HTML % ('说明', '积分说明', ''.join('<p>%s</p>' % s for s in CFG['clubRules']))


@route('/help/detail.jhtml')
def help_page(req):
    return HTML % ('帮助中心', '帮助中心', ''.join('<h4>%s</h4><p>%s</p>' % (q, a) for q, a in CFG['help'])
                   + '<p><a href="goChatViewController">联系客服</a></p>')


@route('/ftweb/guoji/15661.jhtml', '/ftweb/guoji/17022.jhtml', area='web.club.example')
def protocol_page(req):
    title, paras = CFG['protocols'][req.path.split('/')[-1][:-len('.jhtml')]]
    return HTML % (title, title, ''.join('<p>%s</p>' % s for s in paras))


# ---- my posts, comments, collection; another user's page ----------------------------------------

def topics_of(uid, viewer):
    return [dict(v, replyCountShow=str(v['replyCount']), praiseCountShow=str(v['praiseCount']))
            for v in (topic_view(t, viewer) for t in sorted(db.find('topic', userId=uid), key=lambda t: -t['createTime']))]


@route('/me/posts.json')
def my_posts(req):
    return ok(page(req, topics_of(req.need_user()['userId'], req.user)))


@route('/discover/user/topics.json')
def user_topics(req):
    u = user_or_fail(req.int('userId') or req.need_user()['userId'])
    info = dict(user_info(u), concernStatus=concern_status(req.uid, u['userId']),
                isConcerned=follows(req.uid, u['userId']) if req.uid else False,
                isShielded=bool(req.uid and db.one('shield', userId=req.uid, targetId=u['userId'])))
    return ok(dict(page(req, topics_of(u['userId'], req.user)), userInfo=info))


@route('/me/commnets.json')
def my_comments(req):
    u, groups = req.need_user(), {}
    for p in db.find('post', userId=u['userId']):
        groups.setdefault(p['topicId'], []).append((p['createTime'], p['postId'], p['content']))
    for c in db.find('comment', userId=u['userId']):
        p = c.get('postId') and db.one('post', postId=c['postId'])
        if p:
            groups.setdefault(p['topicId'], []).append((c['createTime'], p['postId'], c['content']))
    out = []
    for tid, rows in groups.items():
        t = db.one('topic', topicId=tid)
        if not t:
            continue
        rows.sort(reverse=True)
        posts = [{'postId': pid, 'topicId': tid, 'isAffix': False, 'postTitle': text, 'postContent': text, 'createTime': ct,
                  'createTimeShow': show(ct), 'createUser': {'showName': user_brief(u)['showName']}} for ct, pid, text in rows]
        out.append({'baseInfo': dict(topic_view(t, u), firstPostId=0, isAffix=False),
                    'forumInfo': {'forumId': t['forumId'], 'title': FORUMS[t['forumId']][1]},
                    'posts': {'pageNo': 1, 'pageSize': len(posts), 'totalCount': len(posts), 'list': posts}})
    out.sort(key=lambda g: -g['posts']['list'][0]['createTime'])
    return ok({'list': out})


@route('/me/collection.json')
def collection(req):
    rows = []
    for f in reversed(db.find('favorite', userId=req.need_user()['userId'])):
        c = CONTENT.get(f['contentId'], {})
        img = c.get('titleImg', '')
        rows.append({'contentId': f['contentId'], 'title': c.get('title', ''), 'pageUrl': c.get('pageUrl', ''),
                     'descript': c.get('descript', ''), 'titleImg': img, 'commentCount': c.get('commentCount', 0),
                     'isPictures': 'pictures' in c, 'titleImgInfo': {'picUrl': img, 'smallPicUrl': img, 'middelPicUrl': img}})
    return ok({'pageNo': 1, 'pageSize': len(rows), 'totalCount': len(rows), 'list': rows})


@route('/me/collection/delete.json')
def collection_clean(req):
    for f in db.find('favorite', userId=req.need_user()['userId']):
        db.remove('favorite', f)
    return ok({'list': []}, '已清空')


# ---- recommend the app ------------------------------------------------------------------------

@route('/me/apprecommand.json')
def app_recommend(req):
    code = str(req.uid or '')
    return ok({'shareUrl': WEB + 'app/recommend.jhtml?code=' + code, 'shareTxt': CFG['recommend']['text'],
               'shareRule': CFG['recommend']['rule'] + (' 我的邀请码：%s' % code if code else '')})


@route('/app/recommend.jhtml')
def recommend_page(req):
    return HTML % ('下载', CFG['recommend']['text'], '<p>邀请码：%s</p><p><a href="%s">下载安装</a></p>'
                   % (req.query.get('code', ''), SEED['app']['version']['url']))


# ---- small counters other areas may also serve ------------------------------------------------

@shared_route('/app/waist/nav/open.json')
def waist_nav_open(req):
    db.add('navClick', {'navId': req.int('id'), 'userId': req.uid})
    return ok()


@shared_route('/content_view.jspx')
def content_view(req):
    v = db.one('contentView', contentId=req.int('contentId')) or db.add('contentView', {'contentId': req.int('contentId'), 'count': 0})
    v['count'] += 1
    return ok({'viewCount': v['count']})
