"""Events (activities) and pickup games (约球) (api.md 3.8): publish, browse, like, share, apply (with the
sign-up fields, limit and deadline the event sets), comments and replies, close (publisher only); teams,
pickup games, accept a challenge, close (home captain only). Stored kinds: activity, activitySignup,
activityComment (a reply has parentCommentId), activityPraise, activityShare, ycTeam, ycMatch.
Sample events, teams and games come from seed.json "events" (times as offsets from the server start)."""
import math, time
from core import IMG, SEED, WEB, Fail, db, ok, route, now, page, save_file, user_brief, avatar

DAY, HOUR = 86400000, 3600000
WEEK = '一二三四五六日'
# publish-form config: sign-up fields a publisher can ask for; code 1 = must be verified (phone, id card)
CONF = [('姓名', '0'), ('手机号', '1'), ('身份证号', '1'), ('年龄', '0'), ('职业', '0')]
CUSTOM = 99
COLORS = [('red', '红色'), ('blue', '蓝色'), ('white', '白色'), ('black', '黑色'), ('yellow', '黄色'), ('green', '绿色')]
LOGOS = range(1, 7)
VS = ['5 VS 5', '7 VS 7', '8 VS 8', '11 VS 11']


def show(ms, fmt='%Y-%m-%d %H:%M'):
    return time.strftime(fmt, time.localtime(ms / 1000))


def week(ms):
    return '周' + WEEK[time.localtime(ms / 1000).tm_wday]


def day_start(ms):
    return int(time.mktime(time.localtime(ms / 1000)[:3] + (0, 0, 0, 0, 0, -1)) * 1000)


def form_time(req, name, label):
    try:
        return int(time.mktime(time.strptime(req.form.get(name, '').strip(), '%Y-%m-%d %H:%M')) * 1000)
    except ValueError:
        raise Fail('请选择' + label)


def km(lat1, lon1, lat2, lon2):
    p = math.pi / 180
    a = 0.5 - math.cos((lat2 - lat1) * p) / 2 + math.cos(lat1 * p) * math.cos(lat2 * p) * (1 - math.cos((lon2 - lon1) * p)) / 2
    return 12742 * math.asin(math.sqrt(a))


def num(s):
    try:
        return float(s) if float(s) != 5e-324 else 0.0  # 4.9E-324: the location SDK's "unknown", no location
    except (TypeError, ValueError):
        return 0.0


def person(uid):
    u = db.one('user', userId=uid)
    if not u:
        return {'userId': uid, 'showName': '官方', 'avatar': avatar({}), 'certStatus': 0, 'rank': 1,
                'username': '', 'nickname': '', 'realname': ''}
    return user_brief(u)


# ---- events ---------------------------------------------------------------------------------------
def activity_of(aid):
    a = db.one('activity', activityId=int(num(aid)))
    if not a:
        raise Fail('活动不存在')
    return a


def state_of(a):
    t = now()
    if a.get('closed') or t >= a['endTime'] or t >= a['signupEndtime']:
        return '3', '结束'
    if a['isLimit'] == '1' and db.count('activitySignup', activityId=a['activityId']) >= a['maxLimit']:
        return '2', '报名已满'
    return '1', '报名中'


def activity_view(a, uid=None, lat=0.0, lon=0.0):
    aid, charge = a['activityId'], a['chargeRule']
    state, state_show = state_of(a)
    pics = [{'activityId': aid, 'imageId': str(i), 'imageUrl': p, 'smallImageUrl': p,
             'imageInfo': {'picUrl': p, 'smallPicUrl': p, 'middelPicUrl': p, 'picUrl100': p, 'picUrl200': p,
                           'picWidth': 64, 'picHeight': 64}} for i, p in enumerate(a['pics'], 1)]
    official = a['createUserId'] == 0
    out = {'activityId': aid, 'title': a['title'], 'detailInfo': a['detailInfo'], 'activetyAdress': a['activetyAdress'],
           'contact': a['contact'], 'createUserId': a['createUserId'], 'createUser': person(a['createUserId'])['showName'],
           'groupId': 'active_%d' % aid, 'type': '1' if official else '0', 'typeShow': '官方' if official else '球迷',
           'state': state, 'stateShow': state_show, 'isLimit': a['isLimit'], 'minLimit': 1, 'maxLimit': a['maxLimit'],
           'isLimitShow': '限制人数' if a['isLimit'] == '1' else '不限', 'chargeRule': charge,
           'isCharge': 'NotCharge' if charge == '0' else 'IsCharge', 'isChargeShow': '免费' if charge == '0' else '收费',
           'attachment': pics, 'signupNum': db.count('activitySignup', activityId=aid),
           'praiseNum': db.count('activityPraise', activityId=aid),
           'isHasPraise': int(bool(uid and db.one('activityPraise', activityId=aid, userId=uid))),
           'commentSize': db.count('activityComment', activityId=aid, parentCommentId=0),
           'shareUrl': WEB + 'app/active/%d.jhtml' % aid, 'shareTitle': a['title'], 'shareDesc': a['detailInfo'][:60],
           'sharePic': a['pics'][0] if a['pics'] else '',
           'distance': '%.1fkm' % km(lat, lon, a['latitude'], a['longitude']) if (lat or lon) else ''}
    for k in ('startTime', 'endTime', 'signupEndtime', 'createTime'):
        out[k], out[k + 'Show'] = a[k], show(a[k])
    return out


def activity_list(req, rows):
    rows = sorted(rows, key=lambda a: a['createTime'], reverse=True)
    lat, lon = num(req.form.get('lat')), num(req.form.get('lon'))
    return ok([activity_view(a, req.uid, lat, lon) for a in page(req, rows, 10)['list']])


def new_activity(uid, f, pics, created):
    return db.add('activity', dict(f, createUserId=uid, pics=pics, createTime=created, closed=False), key='activityId')


@route('/app/active/getList.json')
def active_list(req):
    return activity_list(req, db.all('activity'))


@route('/app/auth/active/findMycreateActiveList.json')
def my_created(req):
    return activity_list(req, db.find('activity', createUserId=req.need_user()['userId']))


@route('/app/auth/active/findMysignupActiveList.json')
def my_signups(req):
    ids = {s['activityId'] for s in db.find('activitySignup', userId=req.need_user()['userId'])}
    return activity_list(req, [a for a in db.all('activity') if a['activityId'] in ids])


@route('/app/active/getInfo.json')
def active_info(req):
    return ok(activity_view(activity_of(req.form.get('activityId')), req.uid))


@route('/app/auth/active/findActiveConfList.json')
def conf_list(req):
    return ok({'imageSize': '9', 'signup': 'on',
               'signupConf': [{'scid': i, 'confName': n, 'confCode': c, 'confType': 'text', 'deleteStatus': False,
                               'createTime': 0} for i, (n, c) in enumerate(CONF, 1)]})


@route('/app/auth/active/addactive.json')
def add_active(req):
    u, f = req.need_user(), req.form
    title, detail = f.get('title', '').strip(), f.get('detailInfo', '').strip()
    if not title or not detail:
        raise Fail('请填写活动名称和活动介绍')
    start, end = form_time(req, 'startTime', '活动开始时间'), form_time(req, 'endTime', '活动截止时间')
    signend = form_time(req, 'signupEndtime', '报名截止时间')
    if signend <= now():
        raise Fail('报名截止时间必须晚于当前时间')
    if start <= signend:
        raise Fail('活动开始时间必须晚于报名截止时间')
    if end <= start:
        raise Fail('活动截止时间必须晚于活动开始时间')
    if not f.get('activetyAdress', '').strip() or not f.get('contact', '').strip():
        raise Fail('请填写活动地点和联系方式')
    limit = '1' if f.get('isLimit') == '1' else '0'
    if limit == '1' and req.int('maxLimit') < 1:
        raise Fail('人数最少为1~')
    pics = [save_file(n, d) for n, d in req.files.get('upload', []) if d]
    if not pics:
        raise Fail('照片不能少于一张')
    charge = '%g' % max(num(f.get('chargeRule')), 0)
    new_activity(u['userId'], {
        'title': title, 'detailInfo': detail, 'startTime': start, 'endTime': end, 'signupEndtime': signend,
        'isLimit': limit, 'maxLimit': req.int('maxLimit'), 'activetyAdress': f['activetyAdress'].strip(),
        'latitude': num(f.get('latitude')), 'longitude': num(f.get('longitude')), 'contact': f['contact'].strip(),
        'chargeRule': charge, 'signupConf': [c.strip() for c in f.get('signupConf', '').split('|') if c.strip()]},
        pics, now())
    return ok(conf_list(req)['data'], '发布成功')


@route('/app/auth/active/close.json')
def active_close(req):
    u, a = req.need_user(), activity_of(req.form.get('activityId'))
    if a['createUserId'] != u['userId']:
        raise Fail('只有活动发起人才能结束活动')
    a['closed'] = True
    return ok(activity_view(a, u['userId']), '活动已结束')


@route('/app/auth/active/praise.json')
def active_praise(req):
    u, a = req.need_user(), activity_of(req.form.get('activityId'))
    if db.one('activityPraise', activityId=a['activityId'], userId=u['userId']):
        return ok({'ispraise': 0}, '您已喜欢')
    db.add('activityPraise', {'activityId': a['activityId'], 'userId': u['userId']})
    return ok({'ispraise': 1}, '喜欢')


@route('/app/auth/active/share.json')
def active_share(req):
    u, a = req.need_user(), activity_of(req.form.get('activityId'))
    db.add('activityShare', {'activityId': a['activityId'], 'userId': u['userId'],
                             'sharePlateform': req.form.get('sharePlateform', ''), 'shareUrl': req.form.get('shareUrl', '')})
    return ok(activity_view(a, u['userId']), '分享成功')


# ---- applications -----------------------------------------------------------------------------------
def conf_code(name):
    return int(dict(CONF).get(name, CUSTOM))


def prefill(u, name):
    for word, key in (('手机', 'mobilephone'), ('身份', 'idCard'), ('姓名', 'realname')):
        if word in name:
            return u.get(key, '')
    return ''


@route('/app/auth/active/isSignup.json')
def is_signup(req):
    u, a = req.need_user(), activity_of(req.form.get('activityId'))
    done = bool(db.one('activitySignup', activityId=a['activityId'], userId=u['userId']))
    return ok({'isSignup': '1' if done else '0', 'isSignupShow': '已报名' if done else '未报名'})


@route('/app/auth/active/findActiveSignupList.json')
def signup_fields(req):
    u, a = req.need_user(), activity_of(req.form.get('activityId'))
    return ok([{'uid': u['userId'], 'scid': i, 'activityId': a['activityId'], 'confType': 'text', 'confName': n,
                'confCode': conf_code(n), 'confValue': prefill(u, n)} for i, n in enumerate(a['signupConf'], 1)])


@route('/app/auth/active/signup.json')
def signup(req):
    u, a = req.need_user(), activity_of(req.form.get('activityId'))
    if db.one('activitySignup', activityId=a['activityId'], userId=u['userId']):
        raise Fail('您已报名')
    state, state_show = state_of(a)
    if state != '1':
        raise Fail('报名已满' if state == '2' else '报名已结束')
    names = req.form.get('signupConfName', '').split('|')
    values = dict(zip(names, req.form.get('signupConfValue', '').split('|')))
    fields = [{'confName': n, 'confCode': conf_code(n), 'confValue': values.get(n, '').strip()} for n in a['signupConf']]
    if any(not x['confValue'] for x in fields):
        raise Fail('请将报名信息填写完整')
    db.add('activitySignup', {'activityId': a['activityId'], 'userId': u['userId'], 'fields': fields})
    return ok([dict(x, uid=u['userId'], scid=i, activityId=a['activityId'], confType='text')
               for i, x in enumerate(fields, 1)], '报名成功')


@route('/app/active/signups/list.json')
def signups_list(req):
    a = activity_of(req.form.get('activityId'))
    rows = db.find('activitySignup', activityId=a['activityId'])
    if 'pageNo' in req.form:
        rows = page(req, rows)['list']
    mine = req.uid == a['createUserId']
    out = []
    for s in rows:
        p = person(s['userId'])
        phone = next((x['confValue'] for x in s['fields'] if '手机' in x['confName']), '') or \
            (db.one('user', userId=s['userId']) or {}).get('mobilephone', '')
        out.append({'userId': s['userId'], 'username': p['showName'], 'showName': p['showName'], 'nickname': p['nickname'],
                    'realname': p['realname'], 'certStatus': p['certStatus'], 'avatar': p['avatar']['smallPicUrl'],
                    'mobilephone': phone if mine else '', 'createTime': s['createTime'],
                    'signupTime': show(s['createTime'])})
    return ok({'signupNum': db.count('activitySignup', activityId=a['activityId']), 'signupsList': out})


# ---- comments and replies ---------------------------------------------------------------------------
def by(uid):
    p = person(uid)
    return {'userId': uid, 'userName': p['showName'], 'userAvatar': p['avatar']['smallPicUrl'], 'userLevel': p['rank']}


def reply_view(r):
    to = db.one('activityComment', commentId=r['replyCommentId']) or {}
    to_reply = bool(to.get('parentCommentId'))
    return dict(by(r['userId']), commentId=r['commentId'], replyCommentId=r['replyCommentId'],
                parentCommentId=r['parentCommentId'], replyText=r['text'], replyTime=show(r['createTime'], '%m-%d %H:%M'),
                replyTimeFormat=show(r['createTime'], '%m-%d %H:%M'), replyToUserId=to['userId'] if to_reply else 0,
                replyToUserName=by(to['userId'])['userName'] if to_reply else '')


def comment_view(c, replies):
    rs = db.find('activityComment', parentCommentId=c['commentId'])
    return dict(by(c['userId']), commentId=c['commentId'], commentText=c['text'], createTime=c['createTime'],
                createTimeFormat=show(c['createTime'], '%m-%d %H:%M'), userlable=0, likeCount=0, isLike=False,
                replyNum=len(rs), reply=[reply_view(r) for r in replies(rs)])


@route('/app/active/comments/listWithReply.json')
def comment_list(req):
    a = activity_of(req.form.get('activityId'))
    cs = sorted(db.find('activityComment', activityId=a['activityId'], parentCommentId=0),
                key=lambda c: c['createTime'], reverse=True)
    return ok({'comments': [comment_view(c, lambda rs: rs[:3]) for c in page(req, cs)['list']]})


@route('/app/active/comments/listReply.json')
def reply_list(req):
    c = db.one('activityComment', commentId=req.int('commentId'), parentCommentId=0)
    if not c:
        raise Fail('评论不存在')
    return ok({'comments': comment_view(c, lambda rs: page(req, rs)['list'])})


@route('/app/auth/active/comment.json')
def comment(req):
    u, text = req.need_user(), req.form.get('content', '').strip()
    if not text:
        raise Fail('内容不能为空')
    if req.form.get('entityId'):
        a = activity_of(req.form['entityId'])
        c = db.add('activityComment', {'activityId': a['activityId'], 'userId': u['userId'], 'text': text,
                                       'parentCommentId': 0, 'replyCommentId': 0}, key='commentId')
        return ok({'comment': dict(comment_view(c, lambda rs: []), userId=str(u['userId']))}, '评论成功')
    to = db.one('activityComment', commentId=req.int('replycommentId') or req.int('parentcommentId'))
    if not to:
        raise Fail('评论不存在')
    r = db.add('activityComment', {'activityId': to['activityId'], 'userId': u['userId'], 'text': text,
                                   'parentCommentId': to['parentCommentId'] or to['commentId'],
                                   'replyCommentId': to['commentId']}, key='commentId')
    return ok({'reply': reply_view(r)}, '回复成功')


# ---- teams --------------------------------------------------------------------------------------------
def color_icon(code):
    return IMG + 'yueqiu/color/%s.png' % code


def logo_url(i):
    return IMG + 'yueqiu/logo/%d.png' % i


def team_view(t):
    if not t:
        return None
    p = person(t['userId'])
    return {'teamId': t['teamId'], 'teamName': t['teamName'], 'logoId': t['logoId'],
            'logo': {'picUrl': t['logoUrl'], 'smallPicUrl': t['logoUrl']}, 'phone': t['phone'],
            'color': color_icon(t['colorName']), 'colorName': t['colorName'], 'colorValue': dict(COLORS)[t['colorName']],
            'des': t['des'], 'teamCreatorInfo': {'userId': t['userId'], 'showName': p['showName'], 'avatar': p['avatar']}}


def my_team(u):
    ts = db.find('ycTeam', userId=u['userId'])
    return ts[-1] if ts else None


@route('/yueqiu/team/preadd.json')
def team_preadd(req):
    return ok({'colors': [{'dicId': i, 'id': i, 'type': 'teamColor', 'name': c, 'value': v, 'icon': color_icon(c)}
                          for i, (c, v) in enumerate(COLORS, 1)],
               'logos': [{'logoId': i, 'image': {'picUrl': logo_url(i), 'smallPicUrl': logo_url(i), 'mongoId': str(i)}}
                         for i in LOGOS]})


@route('/yueqiu/team/add.json')
def team_add(req):
    u, f = req.need_user(), req.form
    name, phone = f.get('teamName', '').strip(), f.get('phone', '').strip()
    if not name:
        raise Fail('请输入球队名称')
    if not phone:
        raise Fail('请输入联系电话')
    if f.get('color') not in dict(COLORS):
        raise Fail('请选择球队颜色')
    if req.files.get('logoFile'):
        logo_id, url = 0, save_file(*req.files['logoFile'][0])
    else:
        logo_id = req.int('logoId', 1) if req.int('logoId', 1) in LOGOS else 1
        url = logo_url(logo_id)
    fields = {'teamName': name, 'phone': phone, 'des': f.get('des', '').strip(), 'colorName': f['color'],
              'logoId': logo_id, 'logoUrl': url}
    t = my_team(u)
    if t:
        t.update(fields)
    else:
        t = db.add('ycTeam', dict(fields, userId=u['userId']), key='teamId')
    return ok(team_view(t), '添加球队成功')


@route('/yueqiu/team/my.json')
def team_my(req):
    return ok(team_view(my_team(req.need_user())) or {})


# ---- pickup games -----------------------------------------------------------------------------------------
def match_of(mid):
    m = db.one('ycMatch', matchId=int(num(mid)))
    if not m:
        raise Fail('约球不存在')
    return m


def status_of(m):
    """0 closed by its captain, 1 waiting for a challenger, 2 accepted, 3 over (its time has passed)."""
    return 3 if m['status'] and m['matchTime'] <= now() else m['status']


def match_view(m):
    home, guest = db.one('ycTeam', teamId=m['homeTeamId']), db.one('ycTeam', teamId=m['guestTeamId'])
    t = m['matchTime']
    return {'matchId': m['matchId'], 'matchTime': t, 'matchTimeShow': show(t, '%m-%d %H:%M ') + week(t),
            'matchTimeShow3': show(t) + ' ' + week(t), 'place': m['place'], 'des': m['des'], 'vsCount': m['vsCount'],
            'vsCountShow': m['vsCount'], 'cost': m['cost'], 'address': m['address'], 'location': m['location'],
            'homeTeamId': m['homeTeamId'], 'guestTeamId': m['guestTeamId'], 'createUserId': m['createUserId'],
            'guestTeamCreatorId': guest['userId'] if guest else 0, 'createTime': m['createTime'],
            'createTimeShow': show(m['createTime']), 'status': status_of(m),
            'shareUrl': WEB + 'yueqiu/match/%d.jhtml' % m['matchId'],
            'homeTeamInfo': team_view(home), 'guestTeamInfo': team_view(guest)}


def vs_list():
    return [{'dicId': i, 'id': i, 'type': 'vsCount', 'name': v, 'value': v} for i, v in enumerate(VS, 1)]


@route('/yueqiu/match/preadd.json')
def match_preadd(req):
    t = team_view(my_team(req.need_user())) or {'teamId': 0, 'teamName': '', 'logoId': 0, 'phone': '', 'des': '',
                                                'logo': {'picUrl': '', 'smallPicUrl': ''}, 'color': '', 'colorName': '',
                                                'colorValue': ''}
    return ok({'teamInfo': t, 'vsList': vs_list()})


@route('/yueqiu/match/add.json')
def match_add(req):
    u, f = req.need_user(), req.form
    t = my_team(u)
    if not t or req.int('teamId') not in (0, t['teamId']):
        raise Fail('请先创建球队')
    when = req.int('matchTime')
    if when < now() + 12 * HOUR:
        raise Fail('约球时间须在12小时以后')
    for k, label in (('place', '球场名称'), ('address', '球场地点'), ('vsCount', '比赛人数'), ('des', '约球说明')):
        if not f.get(k, '').strip():
            raise Fail('请填写' + label)
    db.add('ycMatch', {'homeTeamId': t['teamId'], 'guestTeamId': 0, 'createUserId': u['userId'], 'matchTime': when,
                       'place': f['place'].strip(), 'address': f['address'].strip(), 'location': f.get('location', '0,0'),
                       'cost': int(num(f.get('cost'))), 'vsCount': f['vsCount'].strip(), 'des': f['des'].strip(),
                       'status': 1}, key='matchId')
    return ok({'teamInfo': team_view(t), 'vsList': vs_list()}, '约球成功')


@route('/yueqiu/match/days.json')
def match_days(req):
    today = day_start(now())
    out = []
    for i in range(-1, 6):
        d = day_start(today + i * DAY + 2 * HOUR)
        out.append({'date': d, 'dateStamp': d, 'today': i == 0, 'week': week(d),
                    'dateShow': '今天' if i == 0 else show(d, '%m-%d')})
    return ok(out)


@route('/yueqiu/match/list/all.json')
def match_list(req):
    d = day_start(req.int('date') or now())
    ms = [m for m in db.all('ycMatch') if day_start(m['matchTime']) == d]
    loc, far = req.form.get('location', ''), num(req.form.get('maxDistance'))
    if loc and far > 0:
        lat, lon = (num(x) for x in (loc.split(',') + ['0'])[:2])
        ms = [m for m in ms if km(lat, lon, *(num(x) for x in (m['location'].split(',') + ['0'])[:2])) <= far]
    ms.sort(key=lambda m: m['matchTime'])
    n = max(req.int('pageNo', 1), 1)
    return ok({'pageNo': n, 'pageSize': 10, 'totalCount': len(ms), 'replyTime': show(now()),
               'list': [match_view(m) for m in ms[(n - 1) * 10:n * 10]]})


@route('/yueqiu/match/list/mine.json')
def match_mine(req):
    """Cursor paging around baseTime: "down" pages games from baseTime on (ascending), "up" pages the
    earlier ones (latest first); each page is handed back in time order, grouped by day."""
    u = req.need_user()
    teams = {t['teamId'] for t in db.find('ycTeam', userId=u['userId'])}
    base = req.int('baseTime') or now()
    up = req.form.get('direction') == 'up'
    ms = [m for m in db.all('ycMatch') if m['createUserId'] == u['userId'] or m['homeTeamId'] in teams
          or m['guestTeamId'] in teams]
    ms = sorted([m for m in ms if (m['matchTime'] < base) == up], key=lambda m: m['matchTime'], reverse=up)
    n = max(req.int('pageNo', 1), 1)
    rows = sorted(ms[(n - 1) * 10:n * 10], key=lambda m: m['matchTime'])
    days = []
    for m in rows:
        day = show(m['matchTime'], '%Y-%m-%d ') + week(m['matchTime'])
        if not days or days[-1]['day'] != day:
            days.append({'day': day, 'matchs': []})
        days[-1]['matchs'].append(match_view(m))
    return ok({'pageNo': n, 'pageSize': 10, 'totalCount': len(ms), 'direction': 'up' if up else 'down',
               'baseTime': str(base), 'replyTime': show(now()), 'list': days})


@route('/yueqiu/match/details.json')
def match_details(req):
    return ok(match_view(match_of(req.form.get('matchId'))))


@route('/yueqiu/match/accept.json')
def match_accept(req):
    u, m = req.need_user(), match_of(req.form.get('matchId'))
    t = my_team(u)
    if not t:
        raise Fail('请先创建球队')
    if m['createUserId'] == u['userId'] or t['teamId'] == m['homeTeamId']:
        raise Fail('自己不能约战自己哦！')
    if status_of(m) != 1:
        raise Fail('该约球已被应战或已结束')
    m.update(guestTeamId=t['teamId'], status=2)
    return ok(match_view(m), '应战成功')


@route('/yueqiu/match/close.json')
def match_close(req):
    u, m = req.need_user(), match_of(req.form.get('matchId'))
    if m['createUserId'] != u['userId']:
        raise Fail('只有本局发起人才能取消约球')
    if status_of(m) != 1:
        raise Fail('该约球已被应战或已结束')
    m['status'] = 0
    return ok(match_view(m), '约球已取消')


# ---- sample content ---------------------------------------------------------------------------------------
def _seed():
    s, t0 = SEED.get('events', {}), day_start(now())
    for a in s.get('activities', []):
        a = dict(a)
        at = lambda k: t0 + int(a.pop(k) * DAY)
        new_activity(0, dict(a, startTime=at('start'), endTime=at('end'), signupEndtime=at('signupEnd')),
                     a.pop('pics'), now() - DAY)
    for t in s.get('teams', []):
        db.add('ycTeam', dict(t, userId=0, logoUrl=logo_url(t['logoId'])), key='teamId')
    for m in s.get('matches', []):
        db.add('ycMatch', dict(m, guestTeamId=0, createUserId=0, status=1, matchTime=t0 + int(m['day'] * DAY)),
               key='matchId')


_seed()
