"""News detail & club data (api.md 3.2, 3.3, 3.5, 3.6): article pages, likes, favourites, comments and
replies stored per item; standings, schedules, rounds, scorer lists and player cards from the seed data."""
import html, time
from core import SEED, WEB, Fail, db, ok, route, now, avatar, user_brief

MINE = SEED.get('newsdetail', {})
TEAMS = {t['teamId']: t for t in SEED['teams']}
PLAYERS = {p['player_id']: p for p in SEED['players']}
CONTENT = {c['contentId']: c for c in SEED['news'] + SEED['videos'] + MINE.get('pictures', [])}
SEASON = MINE.get('season', {})


def fmt(ms):
    return time.strftime('%m-%d %H:%M', time.localtime(ms / 1000))


def who(req):
    """The caller: its session or token, else the user_id/userId the form names."""
    if req.user:
        return req.user
    for k in ('user_id', 'userId'):
        if req.form.get(k, '').isdigit():
            u = db.one('user', userId=int(req.form[k]))
            if u:
                return u
    raise Fail('您还没有登录，请先登录', 401)


def num(req, *names):
    for n in names:
        if req.form.get(n, '').lstrip('-').isdigit():
            return int(req.form[n])
    return 0


def paged(req, rows):
    n, s = max(num(req, 'page'), 1), num(req, 'count') or 20
    return rows[(n - 1) * s:n * s]


def by(uid):
    u = db.one('user', userId=uid) or {'userId': uid, 'username': ''}
    b = user_brief(u)
    return {'userId': uid, 'userName': b['showName'], 'userAvatar': avatar(u)['smallPicUrl'], 'userLevel': b['rank']}


# ---- article pages (H5) with the functions the app calls in them as no-ops ----
PAGE = ('<html><head><meta charset="utf-8"><title>%s</title><script>var dongsjFunc={resizeFont:function(){}};'
        'function scrolldd(){} function stopPlay(){} function needLogin(){} function needBindPhone(){} '
        'function needIdentity(){} function getLocationAndroid(){} function getPic(){} function cancelOpenPic(){} '
        'function afterReply(){} function shakeCallBack(){}</script></head><body><div class="newsTex"><h1>%s</h1></div>'
        '<div class="newsCon"><p>%s</p><a href="%sshowImg#%s"><img src="%s"/></a></div></body></html>')


def page_of(c):
    return lambda req: PAGE % tuple(html.escape(x) for x in (c['title'], c['title'], c.get('descript', ''), WEB,
                                                             c.get('titleImg', ''), c.get('titleImg', '')))


for _c in CONTENT.values():
    if _c.get('pageUrl', '').startswith(WEB):
        route(_c['pageUrl'][len(WEB):].split('?')[0])(page_of(_c))


# ---- likes, favourites, shares, images, related ----
@route('/content/likecount.json')
def like_count(req):
    cid = num(req, 'contentId')
    return ok({'count': db.count('contentLike', contentId=cid),
               'isLike': bool(req.uid and db.one('contentLike', contentId=cid, userId=req.uid))})


@route('/content/like.json')
def like(req):
    u, cid = who(req), num(req, 'contentId')
    if db.one('contentLike', contentId=cid, userId=u['userId']):
        raise Fail('您已经点过赞')
    db.add('contentLike', {'contentId': cid, 'userId': u['userId']})
    return ok({'count': db.count('contentLike', contentId=cid), 'isLike': True}, '点赞成功')


def favourite(req):
    u, cid = who(req), num(req, 'content_id')
    if cid <= 0:
        raise Fail('内容不存在')
    return u, cid, db.one('favorite', contentId=cid, userId=u['userId'])


def counts(cid, exist):
    return {'comment_count': db.count('comment', contentId=cid, parentCommentId=0), 'is_exist': exist}


@route('/favorites/exist.json')
def favorite_exist(req):
    u, cid, f = favourite(req)
    return ok(counts(cid, bool(f)))


@route('/favorites/create.json')
def favorite_create(req):
    u, cid, f = favourite(req)
    if not f:
        db.add('favorite', {'contentId': cid, 'userId': u['userId']})
    return ok(counts(cid, True), '收藏成功')


@route('/favorites/cancel.json')
def favorite_cancel(req):
    u, cid, f = favourite(req)
    if f:
        db.remove('favorite', f)
    return ok(counts(cid, False), '取消收藏')


@route('/news/getContentImg.json')
def content_img(req):
    c = CONTENT.get(num(req, 'contentId'), {})
    imgs = [p['imgPath'] for p in c.get('pictures', [])] or [c[k] for k in ('titleImg',) if c.get(k)]
    return ok({'contentId': c.get('contentId', 0), 'imgUrls': imgs})


def picture_list(c):
    return [dict(p, contentId=c['contentId'], priority=i, imgInfo={'picUrl': p['imgPath'], 'smallPicUrl': p['imgPath'],
                 'middelPicUrl': p['imgPath']}) for i, p in enumerate(c.get('pictures', []))]


@route('/content/relate.json')
def relate(req):
    cid = num(req, 'contentId')
    out = [{'contentId': c['contentId'], 'title': c['title'], 'descript': c.get('descript', ''),
            'pageUrl': c['pageUrl'], 'titleImg': c.get('titleImg', ''), 'isnewline': '0',
            'isPictures': 'pictures' in c, 'pictureList': picture_list(c)}
           for c in CONTENT.values() if c['contentId'] != cid]
    return ok({'contentList': out[:5]})


@route('/pictures/detail.json')
def picture_detail(req):
    c = CONTENT.get(num(req, 'content_id'))
    if not c or 'pictures' not in c:
        raise Fail('组图不存在')
    return ok({'picture': {'title': c['title'], 'commentCount': counts(c['contentId'], 0)['comment_count'],
                           'pictureCount': len(c['pictures']), 'pictures': picture_list(c)}})


# ---- comments and replies (replies are comments with a parent) ----
def reply_item(r):
    to = db.one('comment', commentId=r['replyCommentId']) or {}
    return dict(by(r['userId']), commentId=r['commentId'], replyText=r['text'], replyTime=str(r['createTime']),
                replyTimeFormat=fmt(r['createTime']), replyCommentId=r['replyCommentId'],
                parentCommentId=r['parentCommentId'], replyToUserId=to.get('userId', 0) if to.get('parentCommentId') else 0,
                replyToUserName=by(to['userId'])['userName'] if to.get('parentCommentId') else '')


def replies(c):
    return db.find('comment', parentCommentId=c['commentId'])


@route('/comments/listWithReply.json')
def comment_list(req):
    me = req.uid
    items = []
    for c in db.find('comment', contentId=num(req, 'contentId'), parentCommentId=0):
        likes = db.find('commentLike', commentId=c['commentId'])
        rs = replies(c)
        items.append(dict(by(c['userId']), commentId=c['commentId'], commentText=c['text'], createTime=c['createTime'],
                          createTimeFormat=fmt(c['createTime']), userlable=0, likeCount=len(likes),
                          isLike=any(l['userId'] == me for l in likes), replyNum=len(rs),
                          reply=[reply_item(r) for r in rs[:3]]))
    items.sort(key=lambda i: (i['likeCount'], i['createTime']) if req.form.get('sort') == '1' else i['createTime'],
               reverse=True)
    return ok({'comments': paged(req, items)})


@route('/comments/count.json')
def comment_count(req):
    cid = num(req, 'content_id')
    return ok(counts(cid, bool(req.uid and db.one('favorite', contentId=cid, userId=req.uid))))


@route('/comments/create.json')
def comment_create(req):
    u, cid, text = who(req), num(req, 'content_id'), req.form.get('comment_text', '').strip()
    if not text:
        raise Fail('请输入评论内容！')
    if cid <= 0:
        raise Fail('内容不存在')
    c = db.add('comment', {'contentId': cid, 'userId': u['userId'], 'text': text, 'parentCommentId': 0,
                           'replyCommentId': 0}, key='commentId')
    return ok({'comment': dict(by(u['userId']), userId=str(u['userId']), commentId=c['commentId'], commentText=text,
                               createTime=c['createTime'], createTimeFormat=fmt(c['createTime']))}, '评论成功')


@route('/comment/like.json')
def comment_like(req):
    u, c = who(req), db.one('comment', commentId=num(req, 'commentId'))
    if not c:
        raise Fail('评论不存在')
    if db.one('commentLike', commentId=c['commentId'], userId=u['userId']):
        raise Fail('您已经赞过')
    db.add('commentLike', {'commentId': c['commentId'], 'userId': u['userId']})
    return ok(msg='点赞成功')


@route('/comments/reply.json')
def comment_reply(req):
    u, to = who(req), db.one('comment', commentId=num(req, 'comment_id'))
    text = (req.form.get('reply_text') or req.form.get('comment_text') or '').strip()
    if not to:
        raise Fail('评论不存在')
    if not text:
        raise Fail('内容不能为空！')
    r = db.add('comment', {'contentId': to['contentId'], 'userId': u['userId'], 'text': text,
                           'parentCommentId': to['parentCommentId'] or to['commentId'],
                           'replyCommentId': to['commentId']}, key='commentId')
    return ok({'reply': dict(reply_item(r), userId=u['userId'])}, '回复成功')


@route('/reply/list.json')
def reply_list(req):
    c = db.one('comment', commentId=num(req, 'commentId'))
    if not c:
        raise Fail('评论不存在')
    rs = db.find('comment', parentCommentId=c['parentCommentId'] or c['commentId'])
    return ok({'replys': [reply_item(r) for r in paged(req, rs)]})


# ---- league data ----
def match_row(m):
    """A schedule row; status as the list adapters read it: 1 played (score shown), 2 not played ("VS")."""
    h, a, played = TEAMS[m['homeTeamId']], TEAMS[m['awayTeamId']], m['status'] == 2
    return {'matchId': m['matchId'], 'roundId': m['roundId'], 'roundIndex': m['roundIndex'], 'roundName': m['roundName'],
            'matchTime': m['matchTime'], 'matchStartTime': m['matchTime'], 'matchEndTime': m['matchTime'] + 6300000,
            'matchTimeShow': time.strftime('%Y-%m-%d %H:%M', time.localtime(m['matchTime'] / 1000)),
            'status': 1 if played else 2, 'homeTeamGoal': str(m['homeTeamGoal']) if played else '',
            'awayTeamGoal': str(m['awayTeamGoal']) if played else '', 'homeTeamFormation': '', 'awayTeamFormation': '',
            'homeTeamId': h['teamId'], 'homeTeamName': h['teamName'], 'homeTeamLogoPic': h['logoPic'],
            'homeTeamSmallLogoPic': h['smallLogoPic'], 'homeTeamIsJianye': h['isJianye'] == 1,
            'awayTeamId': a['teamId'], 'awayTeamName': a['teamName'], 'awayTeamLogoPic': a['logoPic'],
            'awayTeamSmallLogoPic': a['smallLogoPic'], 'awayTeamIsJianye': a['isJianye'] == 1, 'onFocus': False}


def rounds():
    rs = {}
    for m in sorted(SEED['matches'], key=lambda m: m['roundIndex']):
        r = rs.setdefault(m['roundId'], {'roundId': m['roundId'], 'roundIndex': m['roundIndex'], 'roundName': m['roundName'],
                                         'roundStartDate': m['matchTime'], 'roundEndDate': m['matchTime'], 'isCurrent': 0})
        r['roundStartDate'], r['roundEndDate'] = min(r['roundStartDate'], m['matchTime']), max(r['roundEndDate'], m['matchTime'])
    rs = list(rs.values())
    for i, r in enumerate(rs):
        r['preRoundId'] = rs[i - 1]['roundId'] if i else 0
        r['nextRoundId'] = rs[i + 1]['roundId'] if i + 1 < len(rs) else 0
    cur = [r for r in rs if any(m['status'] != 2 for m in SEED['matches'] if m['roundId'] == r['roundId'])]
    if rs:
        (cur or rs[-1:])[0]['isCurrent'] = 1
    return rs


@route('/match/rounds.json')
def match_rounds(req):
    return ok([dict(SEASON, rounds=rounds())])


@route('/match/china.json')
def match_china(req):
    rid = num(req, 'roundid') or next((r['roundId'] for r in rounds()), 0)  # the app opens on the first round
    rows = [match_row(m) for m in sorted(SEED['matches'], key=lambda m: m['matchTime']) if m['roundId'] == rid]
    return ok({'list': paged(req, rows)})


@route('/match/jianye.json')
def match_jianye(req):
    rows = [match_row(m) for m in sorted(SEED['matches'], key=lambda m: m['matchTime'])
            if TEAMS[m['homeTeamId']]['isJianye'] == 1 or TEAMS[m['awayTeamId']]['isJianye'] == 1]
    return ok({'list': paged(req, rows)})


@route('/score/list.json')
def score_list(req):
    rows = []
    for s in sorted(SEED['standings'], key=lambda s: s['rank']):
        t = TEAMS[s['teamId']]
        rows.append(dict(s, team={'teamId': str(t['teamId']), 'teamName': t['teamName'], 'isJianye': t['isJianye'],
                                  'logoPi': t['logoPic'], 'smallLogoPic': t['smallLogoPic']}))
    groups = sorted({r['groupName'] for r in rows if r['groupName']})
    if req.form.get('dataType') == '1' and groups:
        return ok({'dataType': 1, 'list': [{'groupName': g, 'data': [r for r in rows if r['groupName'] == g]}
                                           for g in groups]})
    return ok({'dataType': 0, 'list': paged(req, rows)})


def top(req, key):
    rows = []
    for s in sorted((s for s in MINE.get('scorers', []) if s[key]), key=lambda s: -s[key]):
        t, p = TEAMS[s['teamId']], PLAYERS.get(s.get('player_id'), {})
        rows.append({'rank': len(rows) + 1, 'playerId': s.get('player_id', 0), 'username': s['username'],
                     'headPic': p.get('head_pic', ''), 'smallHeadPic': p.get('small_head_pic', ''), 'teamId': t['teamId'],
                     'teamName': t['teamName'], 'isJianye': t['isJianye'], 'logoPic': t['logoPic'],
                     'smallLogoPic': t['smallLogoPic'], 'totalGoal': s[key]})
    return ok({'list': paged(req, rows)})


@route('/top/shooters.json')
def top_shooters(req):
    return top(req, 'goals')


@route('/top/assist.json')
def top_assist(req):
    return top(req, 'assists')


# ---- player card ----
def player(req):
    p = PLAYERS.get(num(req, 'player_id'))
    if not p:
        raise Fail('球员不存在')
    return p, MINE.get('playerInfo', {}).get(str(p['player_id']), {})


@route('/team/playerSelf.json')
def player_self(req):
    p, info = player(req)
    keep = ('player_id', 'username', 'englishname', 'position_name', 'team_no', 'national', 'birthday', 'height',
            'weight', 'head_pic')
    pics = {k: info.get('half_body_pic', p['head_pic']) for k in ('half_body_pic', 'half_body_small_pic', 'body_pic',
                                                                   'body_small_pic')}
    return ok({'player': dict({k: str(p[k]) for k in keep}, head_small_pic=p['small_head_pic'],
                              descript=info.get('descript', ''), **pics), 'playerUserId': ''})


@route('/team/playerData.json')
def player_data(req):
    p, info = player(req)
    zero = dict.fromkeys(('match_num', 'on_time', 'goal', 'assist', 'yellowcard', 'redcard'), 0)
    return ok([{'playerData': dict(zero, **info.get('stats', {}))}, {'playerHistoryData': info.get('history', [])}])


@route('/team/playerVideo.json')
def player_video(req):
    p, info = player(req)
    vs = [CONTENT[v] for v in info.get('videos', []) if v in CONTENT]
    return ok({'playervideos': [dict(v, media_path='', channelPath='') for v in vs]})


# ---- live requests an article page asks the app to make ----
@route('/live/broadAuth.json')
def broad_auth(req):
    u = who(req)
    auth = 1 if u.get('certStatus') == 2 else 0
    return ok({'sig': '', 'expireTime': 0, 'broadAuth': auth}, '操作成功' if auth == 1 else '您还没有开通直播权限')


@route('/alilive/pushinfo.json')
def alilive_pushinfo(req):
    u = who(req)
    return ok({'pushurl': 'rtmp://live.sport.example/live/%d' % u['userId']})
