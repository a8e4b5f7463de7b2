"""Fan circle endpoints (api.md 3.7): circles, topics with pictures and votes, floors and comments, likes
(打赏, paid in beans), circle and player follows, supporters associations, moderation, shares. Stored kinds:
topic {topicId, forumId, userId, title, conntent, attachments, vote}, post {postId, topicId, userId, content,
indexCount}, comment {commentId, postId, userId, toUserId}, praise, voteRecord, forumConcern, assocMember,
playerConcern, nowords, share; beanRecord as mine.py writes it. User follows (concern) are mine.py's."""
import time
from core import IMG, SEED, WEB, Fail, db, md5, ok, route, now, page, save_file, user_brief

MODERATORS = ('13800000000',)  # the club's staff accounts (by phone): they moderate every circle
REWARD = 1                     # beans a reward moves from the giver's balance to the author
# forumId: (kind, title, descript, category); kinds: hall, assoc (supporters association), player, activity, forum
FORUMS = {1: ('hall', '球迷大厅', '所有球迷的广场', None),
          11: ('assoc', '北看台球迷协会', '北看台的老球迷们', None),
          12: ('assoc', '南看台球迷协会', '南看台的助威团', None),
          20: ('player', '球员圈', '关注的球员都在这里', None),
          30: ('activity', '活动圈', '球迷活动与约球', None),
          41: ('forum', '蓝城FC', '主队话题', '俱乐部'),
          42: ('forum', '赛事讨论', '每轮比赛聊起来', '俱乐部'),
          51: ('forum', '闲聊灌水', '随便聊聊', '兴趣')}
NOWORDS = {1: 86400000, 2: 7 * 86400000, 3: 100 * 365 * 86400000}


def forum_of(fid):
    try:
        return int(fid), FORUMS[int(fid)]
    except (TypeError, ValueError, KeyError):
        raise Fail('圈子不存在')


def is_mod(u):
    return bool(u) and u.get('mobilephone') in MODERATORS


def need_mod(req):
    if not is_mod(req.need_user()):
        raise Fail('没有权限~')
    return req.user


def muted(uid, fid):
    return any(m['until'] > now() for m in db.find('nowords', userId=uid, forumId=fid))


def day_start():
    return int(time.mktime(time.localtime()[:3] + (0, 0, 0, 0, 0, -1)) * 1000)


def show_time(ms):
    d = (now() - ms) // 60000
    return '刚刚' if d < 1 else '%d分钟前' % d if d < 60 else '%d小时前' % (d // 60) if d < 1440 else \
        time.strftime('%m-%d %H:%M', time.localtime(ms / 1000))


def forum_view(fid):
    kind, title, desc, _ = FORUMS[fid]
    ts = db.find('topic', forumId=fid)
    logo = IMG + 'forum/%d.png' % fid
    return {'forumId': fid, 'title': title, 'descript': desc, 'forumLogo': {'picUrl': logo, 'smallPicUrl': logo},
            'userCount': db.count('forumConcern', forumId=fid) + db.count('assocMember', forumId=fid),
            'topicTotal': len(ts), 'topicToday': len([t for t in ts if t['createTime'] >= day_start()])}


def perms(u):
    m = is_mod(u)
    return dict.fromkeys(('isManager', 'deleteTopic', 'deletePost', 'deleteComment', 'prohibit', 'viewMember'), m)


def person(uid, viewer=None, topic=None):
    u = db.one('user', userId=uid) or {'userId': uid, 'username': ''}
    return dict(user_brief(u), isManager=is_mod(u), roleFlag=0, isAssociation=int(bool(db.one('assocMember', userId=uid))),
                isConcerned=bool(viewer and db.one('concern', userId=viewer['userId'], targetId=uid)),
                isTopicCreater=int(bool(topic and topic['userId'] == uid)))


def vote_view(t, uid):
    v = t['vote']
    recs = db.find('voteRecord', topicId=t['topicId'])
    total, mine = len(recs), {r['voteItemId'] for r in recs if r['userId'] == uid}
    items = [{'voteItemId': i['voteItemId'], 'voteItemTitle': i['title'], 'priority': i['priority'],
              'voteRatio': round(len([r for r in recs if r['voteItemId'] == i['voteItemId']]) / total, 4) if total else 0,
              'isSelected': i['voteItemId'] in mine} for i in v['items']]
    return {'voteTopicId': t['topicId'], 'voteType': v['voteType'], 'voteTotalCount': total,
            'voteUserCount': len({r['userId'] for r in recs}), 'isVoted': bool(mine), 'voteItem': items}


def score(t):
    return db.count('praise', topicId=t['topicId']) + db.count('post', topicId=t['topicId'])


def topic_view(t, u, detail=False):
    tid, uid = t['topicId'], u and u['userId']
    pr = db.find('praise', topicId=tid)
    on_air = db.one('liveRoom', userid=t['userId'], state='on')  # the author's room on air: the post opens it
    out = {'topicId': tid, 'forumId': t['forumId'], 'forumTitle': FORUMS[t['forumId']][1], 'title': t['title'],
           'conntent': t['conntent'], 'uuid': t.get('uuid', ''), 'topicType': 101 if t.get('vote') else 100,
           'affixType': t['affixType'], 'attachments': t['attachments'], 'createTime': t['createTime'],
           'createTimeShow': show_time(t['createTime']), 'praiseCount': len(pr), 'replyCount': db.count('post', topicId=tid),
           'viewCount': t.get('viewCount', 0), 'shareCount': t.get('shareCount', 0), 'topLevel': t.get('topLevel', 0),
           'isHot': int(score(t) >= 5), 'isPraised': int(any(p['userId'] == uid for p in pr)), 'isSuccess': 0,
           'jumpType': 1 if on_air else 0, 'jumpParams': 'live:' + on_air['streamname'] if on_air else '',
           'canDelete': uid == t['userId'] or is_mod(u), 'perms': perms(u),
           'topicUrl': WEB + 'discover/topic/%d.jhtml' % tid, 'createUser': person(t['userId'], u),
           'vote': vote_view(t, uid) if t.get('vote') else None}
    if detail:
        users = [person(p['userId'], u) for p in pr]
        out.update(isHot=bool(out['isHot']), praisedUserDetails=users, praisedUserNames=[x['showName'] for x in users])
    return out


def topic_of(tid):
    t = db.one('topic', topicId=int(tid or 0))
    if not t:
        raise Fail('帖子已被删除')
    return t


def attachments(req):
    out = []
    for n, d in req.files.get('attachment', []):
        url = save_file(n, d)
        out.append({'picUrl': url, 'smallPicUrl': url, 'middelPicUrl': url, 'picUrl200': url, 'fileUrl': url,
                    'mp4Url': url if n.lower().endswith('.mp4') else '', 'picWidth': 64, 'picHeight': 64, 'picWHRate': 1.0,
                    'affixType': 3 if n.lower().endswith('.mp4') else 1})
    return out


def topics(req):
    fid = req.form.get('forumId', '')
    ts = db.all('topic') if req.form.get('isHall') == '1' or not fid else db.find('topic', forumId=forum_of(fid)[0])
    return sorted(ts, key=lambda t: (t.get('topLevel', 0), t['createTime']), reverse=True)


def topic_page(req, ts):
    return ok({'list': [topic_view(t, req.user) for t in page(req, ts)['list']]})


@route('/discover/new/list.json', '/discover/forum/topics.json')
def new_list(req):
    return topic_page(req, topics(req))


@route('/discover/hot/list.json')
def hot_list(req):
    return topic_page(req, sorted(topics(req), key=lambda t: (t.get('topLevel', 0), score(t), t['createTime']), reverse=True))


@route('/discover/focus/list.json')
def focus_list(req):
    u = req.user
    fs = {c['forumId'] for c in db.find('forumConcern', userId=u['userId'])} if u else set()
    us = {c['targetId'] for c in db.find('concern', userId=u['userId'])} if u else set()
    return topic_page(req, [t for t in topics(req) if t['forumId'] in fs or t['userId'] in us])


@route('/discover/forum/topic/new.json')
def topic_new(req):
    n = len([t for t in db.all('topic') if t['topicId'] > req.int('topicId')])
    return ok({'count': n, 'countShow': str(n)})


@route('/discover/circle.json')
def circle(req):
    u = req.user
    uid = u and u['userId']
    assoc = db.one('assocMember', userId=uid) if u else None
    others = [c['forumId'] for c in db.find('forumConcern', userId=uid)] if u else []
    cats = {}
    for fid, (kind, _, _, cat) in FORUMS.items():
        if cat:
            cats.setdefault(cat, []).append(forum_view(fid))
    return ok({'concernFansForum': forum_view(assoc['forumId']) if assoc else None,
               'concernFansCategory': {'title': '加入球迷协会'}, 'concernPlayerForum': forum_view(20),
               'concernPlayerCount': db.count('playerConcern', userId=uid) if u else 0,
               'activityForum': dict(forum_view(30), flag=0), 'activityCount': forum_view(30)['topicToday'],
               'concernOtherForums': [forum_view(f) for f in others],
               'categories': [{'title': k, 'forums': v} for k, v in cats.items()]})


@route('/discover/forum/details.json')
def forum_details(req):
    fid, (kind, _, _, _) = forum_of(req.form.get('forumId'))
    u = req.user
    uid = u and u['userId']
    flag = 2 if kind == 'player' else 4 if is_mod(u) else 1 if db.one('assocMember', userId=uid, forumId=fid) else 0
    return ok(dict(forum_view(fid), perms=perms(u), flag=flag,
                   isBinding=int(bool(u and db.one('forumConcern', userId=uid, forumId=fid)))))


@route('/discover/forum/concern.json')
def forum_concern(req):
    u, (fid, _) = req.need_user(), forum_of(req.form.get('forumId'))
    if not db.one('forumConcern', userId=u['userId'], forumId=fid):
        db.add('forumConcern', {'userId': u['userId'], 'forumId': fid})
    return ok(msg='关注成功')


@route('/discover/forum/unconcern.json')
def forum_unconcern(req):
    u, (fid, _) = req.need_user(), forum_of(req.form.get('forumId'))
    for c in db.find('forumConcern', userId=u['userId'], forumId=fid):
        db.remove('forumConcern', c)
    return ok(msg='您已经取消关注')


@route('/discover/forum/list.json')
def forum_list(req):
    return ok([{'forumId': f, 'forumTitle': v[1]} for f, v in FORUMS.items() if v[0] in ('forum', 'hall')])


@route('/discover/forum/members.json')
def forum_members(req):
    fid, _ = forum_of(req.form.get('forumId'))
    uids = {c['userId'] for k in ('forumConcern', 'assocMember') for c in db.find(k, forumId=fid)}
    return ok([dict(person(i, req.user), isProhibit=muted(i, fid)) for i in sorted(uids)])


@route('/discover/forum/associations.json')
def associations(req):
    return ok([forum_view(f) for f, v in FORUMS.items() if v[0] == 'assoc'])


@route('/discover/forum/association/join.json')
def association_join(req):
    u, (fid, (kind, title, _, _)) = req.need_user(), forum_of(req.form.get('forumId'))
    if kind != 'assoc':
        raise Fail('这不是球迷协会')
    m = db.one('assocMember', userId=u['userId'])
    if m and m['forumId'] != fid:
        raise Fail('请先退出已加入的协会')
    if not m:
        db.add('assocMember', {'userId': u['userId'], 'forumId': fid})
    return ok(msg='您已加入' + title)


@route('/discover/forum/association/quit.json')
def association_quit(req):
    u, (fid, (_, title, _, _)) = req.need_user(), forum_of(req.form.get('forumId'))
    m = db.one('assocMember', userId=u['userId'], forumId=fid)
    if not m:
        raise Fail('您还不是该协会成员')
    db.remove('assocMember', m)
    return ok(msg='您已退出' + title)


@route('/discover/forum/players/list.json')
def players_list(req):
    mine = {c['playerId'] for c in db.find('playerConcern', userId=req.uid)} if req.user else set()
    return ok([{'playerId': p['player_id'], 'playerUserId': 0, 'playerName': p['username'],
                'concerned': '1' if p['player_id'] in mine else '0', 'headPic': {'picUrl': p['head_pic'], 'smallPicUrl': p['small_head_pic']},
                'fansCount': db.count('playerConcern', playerId=p['player_id'])} for p in SEED['players']])


@route('/discover/forum/players/concerned.json')
def players_concerned(req):
    u = req.need_user()
    ids = {int(x.split('#')[0]) for x in req.form.get('players', '').split(',') if x.split('#')[0].isdigit()}
    if not ids:
        raise Fail('请选择你关注的球员')
    for c in db.find('playerConcern', userId=u['userId']):
        db.remove('playerConcern', c)
    for i in ids:
        db.add('playerConcern', {'userId': u['userId'], 'playerId': i})
    return ok(msg='关注成功')


@route('/discover/post/check.json')
def post_check(req):
    u = req.need_user()
    fid = req.int('forumId', 41)
    if fid in FORUMS and muted(u['userId'], fid):
        raise Fail('您已被禁言，暂时不能发帖')
    return ok({'defaultForumId': 41, 'defaultForumTitle': FORUMS[41][1], 'voteCount': 6})


@route('/discover/post.json')
def post_topic(req):
    u, f = req.need_user(), req.form
    fid, _ = forum_of(f.get('forumId'))
    if muted(u['userId'], fid):
        raise Fail('您已被禁言，暂时不能发帖')
    old = f.get('uuid') and db.one('topic', userId=u['userId'], uuid=f['uuid'])
    if old:
        return ok(topic_view(old, u), '重发成功')
    content = f.get('content', '').strip()
    if not content:
        raise Fail('发帖内容不能为空~')
    titles = [f['voteItems[%d].title' % i] for i in range(15) if f.get('voteItems[%d].title' % i)]
    if 0 < len(titles) < 2:
        raise Fail('投票数量必须为2个以上')
    atts = attachments(req)
    t = db.add('topic', {'forumId': fid, 'userId': u['userId'], 'title': content[:20], 'conntent': content,
                         'uuid': f.get('uuid', ''), 'affixType': int(f.get('affixType') or (1 if atts else 0)),
                         'attachments': atts}, key='topicId')
    if titles:
        t['vote'] = {'voteType': int(f.get('voteType') or 1),
                     'items': [{'voteItemId': t['topicId'] * 100 + i, 'title': s, 'priority': i} for i, s in enumerate(titles)]}
    return ok(topic_view(t, u), '发帖成功')


@route('/discover/topic/details.json')
def topic_details(req):
    t = topic_of(req.form.get('topicId'))
    t['viewCount'] = t.get('viewCount', 0) + 1
    ps = db.find('post', topicId=t['topicId'])
    if req.form.get('filter') == '1':
        ps = [p for p in ps if p['userId'] == t['userId']]
    ps = sorted(ps, key=lambda p: p['indexCount'], reverse=req.form.get('sort') == '1')
    pg = page(req, ps)
    pg['list'] = [post_view(p, t, req.user) for p in pg['list']]
    return ok({'baseInfo': topic_view(t, req.user, True), 'posts': pg})


def post_view(p, t, u):
    cs = db.find('comment', postId=p['postId'])
    return {'postId': p['postId'], 'topicId': p['topicId'], 'postContent': p['content'], 'attachments': p['attachments'],
            'createTime': p['createTime'], 'createTimeShow': show_time(p['createTime']), 'indexCount': p['indexCount'],
            'createUser': person(p['userId'], u, t), 'canDelete': bool(u) and (u['userId'] == p['userId'] or is_mod(u)),
            'perms': perms(u), 'comments': {'total': len(cs), 'unShown': max(len(cs) - 2, 0),
                                            'list': [comment_view(c, t, u) for c in cs[:2]]}}


def comment_view(c, t, u):
    to = c.get('toUserId')
    return {'commentId': c['commentId'], 'postId': c['postId'], 'commentToPost': 0 if to else 1,
            'commentContent': c['content'], 'commentTimeShow': show_time(c['createTime']),
            'commentUser': person(c['userId'], u, t), 'commentToUser': person(to, u, t) if to else None,
            'canDelete': bool(u) and (u['userId'] == c['userId'] or is_mod(u)), 'perms': perms(u)}


@route('/discover/repost.json')
def repost(req):
    u, t = req.need_user(), topic_of(req.form.get('topicId'))
    if muted(u['userId'], t['forumId']):
        raise Fail('您已被禁言，暂时不能回帖')
    atts = attachments(req)
    if not req.form.get('content', '').strip() and not atts:
        raise Fail('内容不能为空')
    n = max([p['indexCount'] for p in db.find('post', topicId=t['topicId'])] or [1]) + 1
    p = db.add('post', {'topicId': t['topicId'], 'userId': u['userId'], 'content': req.form.get('content', ''),
                        'attachments': atts, 'indexCount': n}, key='postId')
    return ok(post_view(p, t, u), '发帖成功')


def post_of(pid):
    p = db.one('post', postId=int(pid or 0))
    if not p:
        raise Fail('回帖已被删除')
    return p, topic_of(p['topicId'])


@route('/discover/post/comments.json')
def post_comments(req):
    p, t = post_of(req.form.get('postId'))
    cs = [comment_view(c, t, req.user) for c in db.find('comment', postId=p['postId'])]
    info = dict(post_view(p, t, req.user), postTitle=t['title']) if req.form.get('withPostInfo') == '1' else None
    return ok({'postInfo': info, 'pageNo': 1, 'totalCount': len(cs), 'list': cs})


@route('/discover/post/comment/save.json')
def comment_save(req):
    u, (p, t) = req.need_user(), post_of(req.form.get('postId'))
    if muted(u['userId'], t['forumId']):
        raise Fail('您已被禁言，暂时不能评论')
    if not req.form.get('content', '').strip():
        raise Fail('内容不能为空')
    to = db.one('comment', commentId=req.int('commentId'))
    c = db.add('comment', {'postId': p['postId'], 'userId': u['userId'], 'content': req.form['content'],
                           'toUserId': to and to['userId']}, key='commentId')
    return ok(comment_view(c, t, u), '评论成功')


def own_or_mod(req, obj):
    u = req.need_user()
    if obj['userId'] != u['userId'] and not is_mod(u):
        raise Fail('没有权限~')


@route('/discover/comment/delete.json')
def comment_delete(req):
    c = db.one('comment', commentId=req.int('commentId'))
    if not c:
        raise Fail('评论已被删除')
    own_or_mod(req, c)
    db.remove('comment', c)
    return ok(msg='删除成功')


@route('/discover/post/delete.json')
def post_delete(req):
    p, _ = post_of(req.form.get('postId'))
    own_or_mod(req, p)
    for c in db.find('comment', postId=p['postId']):
        db.remove('comment', c)
    db.remove('post', p)
    return ok(msg='删除成功')


@route('/discover/topic/delete.json')
def topic_delete(req):
    t = topic_of(req.form.get('topicId'))
    own_or_mod(req, t)
    for p in db.find('post', topicId=t['topicId']):
        for c in db.find('comment', postId=p['postId']):
            db.remove('comment', c)
        db.remove('post', p)
    db.remove('topic', t)
    return ok(msg='删除成功')


@route('/discover/topic/uptop.json', '/discover/topic/canceltop.json')
def topic_top(req):
    need_mod(req)
    t = topic_of(req.form.get('topicId'))
    t['topLevel'] = 0 if req.path.endswith('canceltop.json') else 1
    return ok(msg='取消置顶成功' if t['topLevel'] == 0 else '置顶成功')


@route('/discover/topic/move.json')
def topic_move(req):
    need_mod(req)
    t, (fid, _) = topic_of(req.form.get('topicId')), forum_of(req.form.get('targetForumId'))
    t['forumId'] = fid
    return ok([], '移动成功')


@route('/discover/user/nowords.json')
def nowords(req):
    need_mod(req)
    uid, (fid, _), flag = req.int('userId'), forum_of(req.form.get('forumId')), req.int('flag')
    if flag not in (1, 2, 3, 4):
        raise Fail('参数错误')
    for m in db.find('nowords', userId=uid, forumId=fid):
        db.remove('nowords', m)
    if flag != 4:
        db.add('nowords', {'userId': uid, 'forumId': fid, 'until': now() + NOWORDS[flag]})
    return ok(msg='已解除禁言' if flag == 4 else '禁言成功')


@route('/discover/topic/praise.json')
def praise(req):
    u, t = req.need_user(), topic_of(req.form.get('topicId'))
    if db.one('praise', topicId=t['topicId'], userId=u['userId']):
        raise Fail('不能重复打赏')
    if t['userId'] != u['userId']:
        if u.get('jybeans', 0) < REWARD:
            raise Fail('余额不足，无法打赏')
        author = db.one('user', userId=t['userId'])
        for x, n in ((u, -REWARD), (author, REWARD)):
            if x:
                x['jybeans'] = x.get('jybeans', 0) + n
                db.add('beanRecord', {'userId': x['userId'], 'amount': n, 'reason': '帖子打赏',
                                      'day': time.strftime('%Y-%m-%d')})
    db.add('praise', {'topicId': t['topicId'], 'userId': u['userId']})
    return ok({'topicId': t['topicId']}, '打赏成功')


@route('/discover/topic/praisedUsers.json')
def praised_users(req):
    t = topic_of(req.form.get('topicId'))
    return ok([person(p['userId'], req.user) for p in page(req, db.find('praise', topicId=t['topicId']))['list']])


@route('/discover/topic/vote.json')
def vote(req):
    u, t = req.need_user(), topic_of(req.form.get('voteTopicId'))
    item = req.int('voteItemId')
    if not t.get('vote') or item not in [i['voteItemId'] for i in t['vote']['items']]:
        raise Fail('投票项不存在')
    mine = db.find('voteRecord', topicId=t['topicId'], userId=u['userId'])
    if (mine and t['vote']['voteType'] == 1) or any(r['voteItemId'] == item for r in mine):
        raise Fail('您已经投过票了')
    db.add('voteRecord', {'topicId': t['topicId'], 'voteItemId': item, 'userId': u['userId']})
    return ok({'topicId': t['topicId']}, '投票成功')


@route('/shared/create.json')
def shared_create(req):
    """Records a share (of a topic, or of news by contentId) and counts it on the topic."""
    f = req.form
    db.add('share', {'userId': req.uid or req.int('userId'), 'platform': f.get('sharePlateform', ''), 'shareUrl': f.get('shareUrl', ''),
                     'contentId': req.int('contentId'), 'topicId': req.int('topicId')})
    t = db.one('topic', topicId=req.int('topicId'))
    if t:
        t['shareCount'] = t.get('shareCount', 0) + 1
    return ok(msg='分享成功')


# ---- sample content: a club account's posts, one with a picture, one with a reply and a comment ------------
def _seed():
    club = db.add('user', {'username': 'bluecity', 'nickname': '蓝城FC官方', 'password': md5(str(now()))}, key='userId')
    pic = IMG + 'forum/seed1.jpg'
    for fid, text, atts in ((41, '新赛季主场首战，北看台不见不散！', []),
                            (42, '第3轮对阵西山竞技，大家预测一下比分？', []),
                            (51, '训练基地新草皮，晒一张图', [{'picUrl': pic, 'smallPicUrl': pic, 'middelPicUrl': pic,
                                                          'picUrl200': pic, 'fileUrl': pic, 'mp4Url': '', 'picWidth': 64,
                                                          'picHeight': 64, 'picWHRate': 1.0, 'affixType': 1}])):
        t = db.add('topic', {'forumId': fid, 'userId': club['userId'], 'title': text[:20], 'conntent': text,
                             'uuid': '', 'affixType': 1 if atts else 0, 'attachments': atts}, key='topicId')
    p = db.add('post', {'topicId': t['topicId'], 'userId': club['userId'], 'content': '草皮是新换的混合草',
                        'attachments': [], 'indexCount': 2}, key='postId')
    db.add('comment', {'postId': p['postId'], 'userId': club['userId'], 'content': '看着真不错', 'toUserId': None},
           key='commentId')


_seed()
