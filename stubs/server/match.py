"""Matches and quiz (api.md 3.5, 3.11; area G4): schedule rows, match page, chat-room praise and mute state,
quiz items and bets in the app's own beans (checked against the balance, paid out once the match is over),
records and leader boards computed from the bets, bean/point exchange, the prize draw after a correct guess,
the shake game, the live lists and the match screen's pages (image-text live, helper, line-up of the players held, data:
the score, the rest computed from the seed events [minute, teamId, kind, player, assist] up to the minute played).
Stored kinds: quizBet, upvote, chatBan, guessPick, guessDraw, shake."""
import time
from core import SEED, WEB, Fail, db, ok, route, now, rnd, user_brief, xmpp_register
from mine import beans

CFG = SEED['match']
TEAMS = {t['teamId']: t for t in SEED['teams']}
LIVE = dict(CFG['live'], matchTime=now() - CFG['live']['minutesPlayed'] * 60000)
MATCHES = sorted(SEED['matches'] + [LIVE], key=lambda m: m['matchTime'])
ITEMS = {i['itemId']: dict(i, matchId=int(mid)) for mid, items in CFG['quiz'].items() for i in items}
OPTIONS = {o['optionId']: (o, i) for i in ITEMS.values() for o in i['options']}
NEWS = {n['contentId']: n for n in SEED['news']}
VIDEOS = {v['contentId']: v for v in SEED['videos']}
HTML = '<html><head><meta charset="utf-8"><title>%s</title></head><body><h3>%s</h3>%s</body></html>'
VISITOR = {'made': False}


def match_of(mid):
    m = next((m for m in MATCHES if m['matchId'] == mid), None)
    if not m:
        raise Fail('比赛不存在')
    return m


def fmt(ms, f='%Y-%m-%d %H:%M'):
    return time.strftime(f, time.localtime(ms / 1000))


def step(m):
    return {0: 0, 1: 1}.get(m['status'], 4)


def step_time(m):
    if m['status'] == 0:
        return fmt(m['matchTime'], '%H:%M')
    if m['status'] == 1:
        return "%d'" % max(1, min(90, (now() - m['matchTime']) // 60000))
    return '完场'


def title(m):
    return '%s VS %s' % (TEAMS[m['homeTeamId']]['teamName'], TEAMS[m['awayTeamId']]['teamName'])


def is_club(m):
    return TEAMS[m['homeTeamId']]['isJianye'] == 1 or TEAMS[m['awayTeamId']]['isJianye'] == 1


def state(item):
    """open / closed / settled: settled once the match is over, pre-match items close at kick-off."""
    m = match_of(item['matchId'])
    if m['status'] == 2:
        return 'settled'
    return 'closed' if m['status'] == 1 and item.get('closeAtKickoff') else 'open'


def right(opt, m):
    h, a, w = m['homeTeamGoal'], m['awayTeamGoal'], opt['win']
    if w[0] in 'OU':
        return h + a > float(w[1:]) if w[0] == 'O' else h + a < float(w[1:])
    return {'H': h > a, 'D': h == a, 'A': h < a}[w]


def bets(**kw):
    """Stored bets, each paid out (once) when its item is settled."""
    out = db.find('quizBet', **kw)
    for b in out:
        item = ITEMS[b['itemId']]
        if not b['paid'] and state(item) == 'settled':
            opt = OPTIONS[b['optionId']][0]
            pay = int(round(b['betCount'] * b['rate'])) if right(opt, match_of(item['matchId'])) else 0
            if pay:
                beans(db.one('user', userId=b['userId']), pay, '竞猜奖励')
            b.update(paid=True, earn=pay - b['betCount'])
    return out


def showname(uid):
    u = db.one('user', userId=uid)
    return user_brief(u)['showName'] if u else ''


def item_view(item):
    m, st, bs = match_of(item['matchId']), state(item), bets(itemId=item['itemId'])
    total = sum(b['betCount'] for b in bs) or 1
    opts = []
    for o in item['options']:
        ob = [b for b in bs if b['optionId'] == o['optionId']]
        opts.append({'optionId': o['optionId'], 'optionTitle': o['optionTitle'], 'rate': o['rate'],
                     'optionPriority': len(opts), 'optionCount': len(ob), 'rightOption': st == 'settled' and right(o, m),
                     'supportRate': '%d%%' % (100 * sum(b['betCount'] for b in ob) // total)})
    top = max(bs, key=lambda b: b['betCount'], default=None)
    best = max(opts, key=lambda o: o['optionCount'])
    return {'type': item['type'], 'itemId': item['itemId'], 'itemPriority': 0, 'isEnd': st != 'open',
            'itemTitle': item['itemTitle'], 'itemCount': len(bs), 'maxBet': top['betCount'] if top else 0,
            'maxUsername': showname(top['userId']) if top else '', 'maxOptionTitle': best['optionTitle'],
            'maxOptionCount': best['optionCount'], 'maxOptionMsg': '%s支持%s' % (best['supportRate'], best['optionTitle']),
            'option': opts}


def items_of(m):
    return [i for i in ITEMS.values() if i['matchId'] == m['matchId']]


def shake_open(m):
    return m['status'] == 1 and m['matchId'] in CFG['shake']['matches']


def row(m):
    h, a = TEAMS[m['homeTeamId']], TEAMS[m['awayTeamId']]
    open_items = [item_view(i) for i in items_of(m) if state(i) == 'open']
    q = open_items[0] if open_items else None
    news = [{'contentId': n, 'isQuiz': False, 'title': NEWS[n]['title'], 'type': 0, 'url': NEWS[n]['pageUrl']}
            for n in CFG['news'].get(str(m['matchId']), [])]
    if bets(matchId=m['matchId']):
        news.append({'contentId': 0, 'isQuiz': True, 'title': '本场竞猜排行榜', 'type': 0, 'url': ''})
    head = CFG['headMsg'].get(str(m['matchId']), '') if m['status'] == 1 else ''
    day = fmt(m['matchTime'], '%Y-%m-%d')
    lives = CFG['lives'].get(str(m['matchId']), [])
    return {'matchId': m['matchId'], 'date': fmt(m['matchTime'], '%Y-%m-%d %H:%M:%S'),
            'datetime': int(time.mktime(time.strptime(day, '%Y-%m-%d'))) * 1000,
            'shortDate': fmt(m['matchTime'], '%m月%d日'), 'startTime': fmt(m['matchTime'], '%H:%M'),
            'isToday': day == time.strftime('%Y-%m-%d'), 'season': SEED['newsdetail']['season']['seasonName'],
            'round': m['roundName'], 'homeTeamName': h['teamName'], 'homeShortName': h['teamName'],
            'homeTeamLogo': h['logoPic'], 'awayTeamName': a['teamName'], 'awayShortName': a['teamName'],
            'awayTeamLogo': a['logoPic'], 'homeTeamScore': m['homeTeamGoal'], 'awayTeamScore': m['awayTeamGoal'],
            'matchStep': step(m), 'stepTime': step_time(m), 'chatRoomID': m['chatRoomName'],
            'chatRoomName': m['chatRoomName'], 'headMsg': head, 'headMsgShow': bool(head),
            'quizShow': bool(q), 'quiz': q and {'betCount': len(bets(matchId=m['matchId'])), 'isDefault': False,
                                                'isEnd': False, 'itemCount': len(open_items), 'itemName': q['itemTitle'],
                                                'option': q['option']},
            'news': news, 'newsShow': bool(news), 'isShake': shake_open(m), 'shakeShow': False,
            'shakeStartTime': m['matchTime'], 'durationTime': 0,
            'videoLive': any(l['urlType'] == 'm3u8' for l in lives) and m['status'] != 2,
            'broadcastLive': any(l['urlType'] == 'html' for l in lives) and m['status'] != 2}


@route('/match/list.json')
def match_list(req):
    ms = [m for m in MATCHES if req.form.get('isJianye') != 'true' or is_club(m)]
    rows = [row(m) for m in ms]
    if req.form.get('date'):
        rows = [r for r in rows if (r['date'] < req.form['date'] if req.form.get('way') == '0' else r['date'] > req.form['date'])]
    index = next((i for i, m in enumerate(ms) if m['status'] != 2), len(ms)) + 1
    u = req.user
    return ok({'list': rows, 'index': index, 'subscribe': 'matchlist', 'jybeans': u.get('jybeans', 0) if u else 0,
               'username': user_brief(u)['showName'] if u else '', 'avatar': user_brief(u)['avatar']['smallPicUrl'] if u else ''})


@route('/match/detail.json')
def match_detail(req):
    m = match_of(req.int('matchId'))
    if not VISITOR['made']:
        xmpp_register('visitor', 'visitor')
        VISITOR['made'] = True
    r, lives = row(m), CFG['lives'].get(str(m['matchId']), [])
    return ok(dict(r, visitorName='visitor', visitorPassword='visitor', visitorNickname='游客',
                   matchTime=fmt(m['matchTime']), stepTimeInt=0, hasQuiz=bool(items_of(m)), hasAnalysis=True,
                   subscribe='match_%d' % m['matchId'], shareTitle=title(m), shareDescript=m['roundName'] + ' ' + title(m),
                   shareUrl=WEB + 'matchinteraction/matchanalysis/%d.jhtml' % m['matchId'], shareImg=CFG['share']['logo'],
                   broadcastName=lives[0]['tvName'] if lives else '', broadcastUrl=lives[0]['brocastUrl'] if lives else '',
                   broadcastName1='', broadcastUrl1='', shakeShow=shake_open(m), time=now(),
                   durationTime=max(0, (now() - m['matchTime']) // 1000) if m['status'] == 1 else 0,
                   upvoteNum=db.count('upvote', matchId=m['matchId']),
                   upvoteFlag=bool(req.uid and db.one('upvote', matchId=m['matchId'], userId=req.uid)),
                   videoLiveInfo=lives))


@route('/match/chat/state.json')
def chat_state(req):
    return ok({'ban': bool(req.uid and db.one('chatBan', matchId=req.int('matchId'), userId=req.uid))})


@route('/match/chat/upvote.json')
def chat_upvote(req):
    u, mid = req.need_user(), match_of(req.int('matchId'))['matchId']
    if db.one('upvote', matchId=mid, userId=u['userId']):
        raise Fail('您已经点过赞了')
    db.add('upvote', {'matchId': mid, 'userId': u['userId']})
    return ok({'upvoteNum': db.count('upvote', matchId=mid)}, '点赞成功')


@route('/match/chat/userUpvote.json')
def chat_user_upvote(req):
    mid = req.int('matchId')
    return ok({'upvoteFlag': bool(req.uid and db.one('upvote', matchId=mid, userId=req.uid)),
               'upvoteNum': db.count('upvote', matchId=mid)})


@route('/user/jybeans.json')
def user_jybeans(req):
    bets(userId=req.need_user()['userId'])
    return ok({'jybeans': req.user.get('jybeans', 0)})


# ---- quiz ---------------------------------------------------------------------------------------

@route('/quiz/match/detail.json')
def quiz_match_detail(req):
    m = match_of(req.int('matchId'))
    views = {'open': [], 'closed': [], 'settled': []}
    for i in items_of(m):
        views[state(i)].append(item_view(i))
    return ok({'jybeans': req.user.get('jybeans', 0) if req.user else 0, 'quizIngItem': views['open'],
               'quizedItem': views['closed'], 'quizSettledItem': views['settled']})


def bet_status(b):
    return {'open': 0, 'closed': 3, 'settled': 2}[state(ITEMS[b['itemId']])]


def record_view(b):
    o, i = OPTIONS[b['optionId']]
    st = bet_status(b)
    earn = b['earn'] if st == 2 else 0
    return {'itemTitle': i['itemTitle'], 'optionTitle': o['optionTitle'], 'optionId': o['optionId'], 'rate': b['rate'],
            'betCount': b['betCount'], 'status': st, 'statusNew': st, 'earn': earn, 'displayEarn': earn,
            'betTime': fmt(b['createTime'])}


@route('/quiz/match/record.json')
def quiz_match_record(req):
    bs = bets(matchId=req.int('matchId'), userId=req.uid) if req.uid else []
    earn = sum(b['earn'] for b in bs if b['paid'])
    return ok({'betTotal': sum(b['betCount'] for b in bs), 'earnTotal': earn, 'displayEarnTotal': earn,
               'record': [record_view(b) for b in reversed(bs)]})


@route('/quiz/bet.json')
def quiz_bet(req):
    u, n = req.need_user(), req.int('betCount')
    if req.int('optionId') not in OPTIONS:
        raise Fail('竞猜选项不存在')
    o, i = OPTIONS[req.int('optionId')]
    view = {'optionId': o['optionId'], 'optionTitle': o['optionTitle'], 'itemTitle': i['itemTitle'], 'title': i['itemId'],
            'rate': o['rate'], 'betCount': n, 'username': user_brief(u)['showName']}
    if state(i) != 'open':
        return ok(dict(view, isEnd=True, status=3, jybeans=u.get('jybeans', 0)), '本项竞猜已结束')
    if n <= 0:
        raise Fail('请输入投注数量')
    if n > u.get('jybeans', 0):
        raise Fail('建业豆不足')
    beans(u, -n, '竞猜投注')
    b = db.add('quizBet', {'userId': u['userId'], 'matchId': i['matchId'], 'itemId': i['itemId'], 'optionId': o['optionId'],
                           'betCount': n, 'rate': o['rate'], 'paid': False, 'earn': 0})
    return ok(dict(view, isEnd=False, status=0, jybeans=u['jybeans'], recordId=b['id'], message='下注成功',
                   optionCount=len(bets(optionId=o['optionId']))), '下注成功')


@route('/quiz/option.json')
def quiz_option(req):
    u = req.need_user()
    if req.int('optionId') not in OPTIONS:
        raise Fail('竞猜选项不存在')
    o, i = OPTIONS[req.int('optionId')]
    return ok({'title': '%s：%s' % (i['itemTitle'], o['optionTitle']), 'rate': o['rate'], 'jybeans': u.get('jybeans', 0),
               'isEnd': state(i) != 'open'})


@route('/quiz/record.json')
def quiz_record(req):
    bs = bets(userId=req.need_user()['userId'])
    settled = [b for b in bs if b['paid']]
    wins = [b for b in settled if b['earn'] > 0]
    quiz = []
    for m in sorted({b['matchId'] for b in bs}, key=lambda mid: -max(b['createTime'] for b in bs if b['matchId'] == mid)):
        mb = [b for b in bs if b['matchId'] == m]
        earn = sum(b['earn'] for b in mb if b['paid'])
        quiz.append({'quizId': m, 'quizTitle': title(match_of(m)), 'betTotal': sum(b['betCount'] for b in mb),
                     'earnTotal': earn, 'displayEarnTotal': earn, 'record': [record_view(b) for b in reversed(mb)]})
    n, size = max(req.int('pageNo', 1), 1), max(req.int('count', 10), 1)
    return ok({'betCount': len(bs), 'quizCount': len(quiz), 'winCount': len(wins),
               'winRate': '%d%%' % (100 * len(wins) // len(settled)) if settled else '0%',
               'bestEarnCount': max([b['earn'] for b in wins] or [0]), 'quiz': quiz[(n - 1) * size:n * size]})


def exchange_view(u):
    e = CFG['exchange']
    return dict(e, credits=u.get('credits', 0), jybeans=u.get('jybeans', 0))


@route('/quiz/exchangeInfo.json')
def quiz_exchange_info(req):
    return ok(exchange_view(req.need_user()))


@route('/quiz/exchange.json')
def quiz_exchange(req):
    u, e = req.need_user(), CFG['exchange']
    jb, cr = req.int('jybeans'), req.int('credits')
    if jb > 0:
        if jb > u.get('jybeans', 0):
            raise Fail('建业豆数量不足')
        if jb % e['exchangeOut']:
            raise Fail('请输入%d的整数倍' % e['exchangeOut'])
        beans(u, -jb, '兑换积分')
        u['credits'] = u.get('credits', 0) + jb // e['exchangeOut']
    elif cr > 0:
        if cr > u.get('credits', 0):
            raise Fail('积分数量不足')
        u['credits'] -= cr
        beans(u, cr * e['exchangeIn'], '积分兑换')
    else:
        raise Fail('请输入兑换数量')
    return ok(exchange_view(u), '兑换成功')


@route('/admin/match/end.json')
def admin_match_end(req):
    """The stand-in's operator side, not called by the app: ends a match with its score, which settles its quiz."""
    m = match_of(req.int('matchId'))
    if m['status'] == 2:
        raise Fail('比赛已结束')
    if not (req.form.get('homeTeamGoal', '').isdigit() and req.form.get('awayTeamGoal', '').isdigit()):
        raise Fail('请输入比分')
    m.update(status=2, homeTeamGoal=req.int('homeTeamGoal'), awayTeamGoal=req.int('awayTeamGoal'))
    return ok({'match': row(m), 'settled': len(bets(matchId=m['matchId']))}, '比赛已结束，竞猜已结算')


# ---- leader boards (WebView pages) ----------------------------------------------------------------

def board(bs, rank):
    """rank 1: beans staked, 2: beans won, 3: return (payout per staked bean), per user."""
    per = {}
    for b in bs:
        p = per.setdefault(b['userId'], [0, 0, 0])
        p[0] += b['betCount']
        if b['paid']:
            p[1] += b['earn']
            p[2] += b['betCount']
    if rank == 1:
        rows = [(uid, p[0], '%d豆' % p[0]) for uid, p in per.items()]
    elif rank == 2:
        rows = [(uid, p[1], '%+d豆' % p[1]) for uid, p in per.items() if p[2]]
    else:
        rows = [(uid, (p[1] + p[2]) / p[2], '%.0f%%' % (100.0 * (p[1] + p[2]) / p[2])) for uid, p in per.items() if p[2]]
    rows.sort(key=lambda r: -r[1])
    return rows


def board_page(req, name, bs, kind):
    rows = board(bs, kind)
    body = ''.join('<tr><td>%d</td><td>%s%s</td><td>%s</td></tr>' % (n + 1, showname(uid), '（我）' if uid == req.uid else '', v)
                   for n, (uid, _, v) in enumerate(rows[:50]))
    return HTML % (name, name, '<table>%s</table>' % body if body else '<p>暂无数据</p>')


@route('/quiz/matchtop.jhtml')
def quiz_match_top(req):
    m, rank = match_of(req.int('matchId')), req.int('rank', 1)
    names = {1: '本场土豪榜', 2: '本场赢豆榜', 3: '本场回报榜'}
    return board_page(req, '%s %s' % (title(m), names.get(rank, '')), bets(matchId=m['matchId']), rank)


@route('/quiz/daytop.jhtml')
def quiz_day_top(req):
    rank, day = req.int('rank', 1), time.strftime('%Y-%m-%d')
    bs = bets()
    if rank == 3:
        return board_page(req, '猜神总榜', bs, 2)
    today = [b for b in bs if fmt(b['createTime'], '%Y-%m-%d') == day]
    return board_page(req, '今日回报榜' if rank == 2 else '今日赢豆榜', today, 3 if rank == 2 else 2)


@route('/quiz/daytopInst.jhtml', '/quiz/matchtopInst.jhtml')
def quiz_top_rules(req):
    return HTML % ('排行榜说明', '排行榜说明', '<p>土豪榜：按本场投注的建业豆总数排名。</p><p>赢豆榜：按已结算竞猜赢得的建业豆（扣除本金）排名。</p>'
                   '<p>回报榜：按已结算竞猜的返还与投注之比排名。</p><p>猜神总榜：按历史累计赢豆排名。</p>')


@route('/matchinteraction/shakerule.jhtml')
def shake_rule(req):
    s = CFG['shake']
    return HTML % ('活动规则', '摇一摇活动规则', '<p>比赛进行中开放摇一摇，每%d分钟为一轮。</p><p>每轮每位球迷最多获奖一次，奖品为%s个建业豆不等，'
                   '实时计入账户。</p><p>如有疑问请<a href="goChatViewController">联系客服</a>。</p>'
                   % (s['roundMinutes'], '、'.join(map(str, s['awards']))))


def analysis_page(m):
    def page(req):
        h, a = TEAMS[m['homeTeamId']], TEAMS[m['awayTeamId']]
        past = ['<li>%s %s %d:%d %s</li>' % (fmt(x['matchTime'], '%Y-%m-%d'), TEAMS[x['homeTeamId']]['teamName'],
                                             x['homeTeamGoal'], x['awayTeamGoal'], TEAMS[x['awayTeamId']]['teamName'])
                for x in SEED['matches'] if x['status'] == 2 and {x['homeTeamId'], x['awayTeamId']} & {h['teamId'], a['teamId']}]
        table = ['<li>%s：第%d名，%d场%d胜%d平%d负，积%d分</li>' % (TEAMS[s['teamId']]['teamName'], s['rank'], s['matchCount'],
                                                             s['victoryCount'], s['equalCount'], s['loseCount'], s['scores'])
                 for s in SEED['standings'] if s['teamId'] in (h['teamId'], a['teamId'])]
        return HTML % ('赛前分析', title(m), '<p>%s %s %s</p><h4>积分榜</h4><ul>%s</ul><h4>近期战绩</h4><ul>%s</ul>'
                       % (m['roundName'], fmt(m['matchTime']), m['matchPlace'], ''.join(table), ''.join(past) or '<li>暂无</li>'))
    return page


for _m in MATCHES:
    route('/matchinteraction/matchanalysis/%d.jhtml' % _m['matchId'])(analysis_page(_m))


def lineup_page(m):
    def page(req):
        teams = ['<h4>%s</h4><ul>%s</ul>' % (TEAMS[t]['teamName'], ''.join(
            '<li>%s号 %s %s</li>' % (p['team_no'], p['username'], p['position_name'])
            for p in SEED['players'] + SEED['home']['players'] if p['team_id'] == t and p['role'] == '球员') or '<li>暂无</li>')
            for t in (m['homeTeamId'], m['awayTeamId'])]
        return HTML % ('阵容', title(m), ''.join(teams))
    return page


for _m in MATCHES:
    route('/matchinteraction/lineup/%d.jhtml' % _m['matchId'])(lineup_page(_m))


# ---- prize draw after a correct guess -------------------------------------------------------

def guess_of(req):
    m = match_of(req.int('matchId') or req.int('guessId'))
    u = req.need_user()
    won = [b for b in bets(matchId=m['matchId'], userId=u['userId']) if b['paid'] and b['earn'] > 0]
    return m, u, won, db.one('guessDraw', matchId=m['matchId'], userId=u['userId'])


def pick(m, u):
    """The prize of a correct guess, fixed when the page first asks: the page's winPrize, which the draw reveals."""
    return db.one('guessPick', matchId=m['matchId'], userId=u['userId']) or db.add('guessPick', dict(
        rnd.choice(CFG['prizes'] + [{'prizeId': -1, 'prizeTitle': '谢谢参与'}]), matchId=m['matchId'], userId=u['userId']))


def prize_view(p, u):
    return {'prizeId': p['prizeId'], 'prizeTitle': p['prizeTitle'], 'isTicket': p.get('isTicket', False),
            'userCertStatus': u.get('certStatus', 0), 'shareUrl': WEB + 'matchGuess/share.jhtml'}


@route('/matchGuess/prize.json')
def guess_prize(req):
    m, u, won, draw = guess_of(req)
    return ok({'prize': {'guessId': m['matchId'], 'guessTitle': title(m), 'isSuccess': bool(draw and draw['prizeId'] != -1),
                         'hasChance': bool(won) and not draw, 'shareCount': 0, 'shareUrl': WEB + 'matchGuess/share.jhtml',
                         'winPrize': prize_view(draw or pick(m, u), u) if draw or won else None,
                         'prizeItem': [prize_view(p, u) for p in CFG['prizes']],
                         'validStartTime': m['matchTime'], 'validEndTime': m['matchTime'] + 7 * 86400000}})


@route('/matchGuess/awards.json')
def guess_awards(req):
    m, u, won, draw = guess_of(req)
    if draw:
        raise Fail('您已经抽过奖了')
    if not won:
        raise Fail('本场没有猜中的竞猜，不能抽奖')
    p = pick(m, u)
    db.add('guessDraw', {'matchId': m['matchId'], 'userId': u['userId'], 'prizeId': p['prizeId'], 'prizeTitle': p['prizeTitle'],
                         'isTicket': p.get('isTicket', False)})
    if p.get('beans'):
        beans(u, p['beans'], '竞猜抽奖')
    return ok({'winPrize': prize_view(p, u)})


@route('/matchGuess/winners.json')
def guess_winners(req):
    ds = [d for d in db.find('guessDraw', matchId=req.int('matchId')) if d['prizeId'] != -1]
    n, size = max(req.int('page', 1), 1), max(req.int('count', 20), 1)
    return ok({'winner': [{'userId': d['userId'], 'username': showname(d['userId']), 'prize': d['prizeTitle']}
                          for d in reversed(ds)][(n - 1) * size:n * size]})


# ---- shake game -------------------------------------------------------------------------------

def shake_round(m):
    length = CFG['shake']['roundMinutes'] * 60000
    return (now() - m['matchTime']) // length, length - (now() - m['matchTime']) % length


def shake_view(m, u):
    rd, left = shake_round(m)
    online = {s['userId'] for s in db.find('shake', matchId=m['matchId'], round=rd)}
    return {'title': '摇一摇，赢建业豆', 'award': '', 'leaveTime': left, 'tvOnLineUserNum': str(len(online | {u['userId']}))}


@route('/matchinteraction/shake/getin.json')
def shake_getin(req):
    u, m = req.need_user(), match_of(req.int('matchId'))
    if not shake_open(m):
        raise Fail('本场比赛暂无摇一摇活动')
    rd, _ = shake_round(m)
    if not db.one('shake', matchId=m['matchId'], round=rd, userId=u['userId']):
        db.add('shake', {'matchId': m['matchId'], 'round': rd, 'userId': u['userId'], 'award': 0})
    return ok(shake_view(m, u))


@route('/matchinteraction/shake.json')
def shake(req):
    u, m = req.need_user(), match_of(req.int('matchId'))
    if not shake_open(m):
        raise Fail('本场比赛暂无摇一摇活动')
    rd, _ = shake_round(m)
    s = db.one('shake', matchId=m['matchId'], round=rd, userId=u['userId']) or \
        db.add('shake', {'matchId': m['matchId'], 'round': rd, 'userId': u['userId'], 'award': 0})
    view = shake_view(m, u)
    if s['award']:
        return ok(dict(view, title='本轮您已获奖，下一轮再来'))
    if rnd.random() < CFG['shake']['chance']:
        s['award'] = rnd.choice(CFG['shake']['awards'])
        beans(u, s['award'], '摇一摇')
        return ok(dict(view, title='恭喜您摇中了', award='%d个建业豆' % s['award']))
    return ok(dict(view, title='没摇中，再试试'))


# ---- live and club-match pages ------------------------------------------------------------------

def next_club_match():
    return next((m for m in MATCHES if m['status'] != 2 and is_club(m)), MATCHES[-1])


def asked_match(req):
    """The match a match-screen page asks for, or the next club match when it names none."""
    return match_of(req.int('matchId')) if req.int('matchId') else next_club_match()


def state_of(m):
    return {0: 0, 1: 1}.get(m['status'], 2)


@route('/yumatch/current.json')
def yumatch_current(req):
    m = next_club_match()
    h, a = TEAMS[m['homeTeamId']], TEAMS[m['awayTeamId']]
    rank = {s['teamId']: s['rank'] for s in SEED['standings']}
    past = [x for x in SEED['matches'] if x['status'] == 2 and {x['homeTeamId'], x['awayTeamId']} == {h['teamId'], a['teamId']}]
    won = lambda x: (x['homeTeamGoal'] - x['awayTeamGoal']) * (1 if x['homeTeamId'] == h['teamId'] else -1)
    return ok({'yuMatch': {'matchId': m['matchId'], 'matchType': 1, 'matchState': state_of(m), 'matchTime': fmt(m['matchTime']),
                           'matchFullTime': m['matchTime'], 'matchDate': fmt(m['matchTime'], '%Y-%m-%d'),
                           'roundId': m['roundId'], 'roundName': m['roundName'], 'matchStartTime': m['matchTime'],
                           'matchEndTime': m['matchTime'] + 6300000, 'homeTeamId': h['teamId'], 'homeTeamName': h['teamName'],
                           'homeLogoPic': h['logoPic'], 'homeTeamGoal': m['homeTeamGoal'], 'homeTeamRank': rank.get(h['teamId'], 0),
                           'homeIsJianye': h['isJianye'] == 1, 'awayTeamId': a['teamId'], 'awayTeamName': a['teamName'],
                           'awayLogoPic': a['logoPic'], 'awayTeamGoal': m['awayTeamGoal'], 'awayTeamRank': rank.get(a['teamId'], 0),
                           'awayIsJianye': a['isJianye'] == 1, 'redpacketCanUse': 0},
               'vsHistory': {'winCount': sum(won(x) > 0 for x in past), 'loseCount': sum(won(x) < 0 for x in past),
                             'equalCount': sum(won(x) == 0 for x in past)},
               'redpacket': {'redpacketId': 0, 'redpacketCanUse': 0},
               'livebrocast': CFG['lives'].get(str(m['matchId']), []),
               'yuMatchGuessCount': {'homeWin': 0, 'teamEqual': 0, 'awayWin': 0, 'userGuessHomeGoal': '',
                                     'userGuessAwayGoal': '', 'isWinPrize': 0}})


@route('/yumatch/matchBaseInfo.json')
def yumatch_base_info(req):
    m = asked_match(req)
    h, a = TEAMS[m['homeTeamId']], TEAMS[m['awayTeamId']]
    season = SEED['newsdetail']['season']
    return ok({'matchInfo': {'matchId': m['matchId'], 'matchStartTime': fmt(m['matchTime']), 'matchEndTime': fmt(m['matchTime'] + 6300000),
                             'matchState': state_of(m), 'homeTeamId': h['teamId'], 'awayTeamId': a['teamId'],
                             'homeTeamName': h['teamName'], 'awayTeamName': a['teamName'], 'homeTeamGoal': m['homeTeamGoal'],
                             'awayTeamGoal': m['awayTeamGoal'], 'seasonId': m['seasonId'], 'seasonShortName': season['seasonName'],
                             'seasonFullName': season['seasonName'], 'currentDBTime': fmt(now()), 'matchFullTime': fmt(m['matchTime']),
                             'matchPlace': m['matchPlace'], 'roundId': m['roundId'], 'roundName': m['roundName'],
                             'homeLogoPic': h['logoPic'], 'awayLogoPic': a['logoPic'],
                             'textBrocastUrl': WEB + 'matchinteraction/textlive/%d.jhtml' % m['matchId'],
                             'lineupUrl': WEB + 'matchinteraction/lineup/%d.jhtml' % m['matchId']}})


@route('/yumatch/matchLiveVideoList.json')
def yumatch_live_videos(req):
    m = asked_match(req)
    return ok({'livebrocast': CFG['lives'].get(str(m['matchId']), []) if m['status'] != 2 else []})


@route('/yumatch/matchLive/share.json')
def yumatch_live_share(req):
    m = asked_match(req)
    return ok({'matchLiveShare': {'canShare': True, 'matchLiveShareLogo': CFG['share']['logo'],
                                  'matchLiveShareTitle': '%s：%s' % (CFG['share']['title'], title(m)),
                                  'matchLiveShareUrl': WEB + 'matchinteraction/textlive/%d.jhtml' % m['matchId']}})


@route('/yumatch/video.json')
def yumatch_video(req):
    vs = [VIDEOS[c] for c in CFG['videos'].get(str(req.int('matchId')), [])]
    return ok({'video': [{'title': v['title'], 'descript': v['descript'], 'titleImg': v['titleImg'], 'media_path': v['pageUrl'],
                          'pageUrl': v['pageUrl'], 'channelPath': 'video', 'videoTime': v['videoTime'],
                          'commentCount': v['commentCount'], 'contentId': str(v['contentId'])} for v in vs]})


KINDS = {'goal': '进球！{t} {p}破门', 'save': '{t} {p}射门被扑出', 'miss': '{t} {p}射门偏出', 'corner': '{t}获得角球',
         'foul': '{t} {p}犯规', 'yellow': '{t} {p}吃到黄牌', 'red': '{t} {p}被红牌罚下'}


def events(m):
    played = {0: -1, 1: (now() - m['matchTime']) // 60000}.get(m['status'], 90)
    return played, [e for e in CFG['events'].get(str(m['matchId']), []) if e[0] <= played]


def text_entries(m):
    """The image-text live entries, newest first: the pre-match notes before kick-off, else the events so far."""
    h, a = TEAMS[m['homeTeamId']], TEAMS[m['awayTeamId']]
    if m['status'] == 0:
        out = [('赛前', '%s %s VS %s，%s 在%s开球' % (m['roundName'], h['teamName'], a['teamName'], fmt(m['matchTime']), m['matchPlace']))]
        out += [('赛前', '本场竞猜已开放：' + '、'.join(i['itemTitle'] for i in items_of(m)))] if items_of(m) else []
        return out + [('赛前', '视频直播：' + l['tvName']) for l in CFG['lives'].get(str(m['matchId']), [])]
    out, score = [("0'", '比赛开始')], {h['teamId']: 0, a['teamId']: 0}
    for e in events(m)[1]:
        text = KINDS[e[2]].format(t=TEAMS[e[1]]['teamName'], p=e[3])
        if e[2] == 'goal':
            score[e[1]] += 1
            text += ''.join('（%s助攻）' % x for x in e[4:]) + '，比分 %d:%d' % (score[h['teamId']], score[a['teamId']])
        out.append(("%d'" % e[0], text))
    if m['status'] == 2:
        out.append(("90'", '全场结束，%s %d:%d %s' % (h['teamName'], m['homeTeamGoal'], m['awayTeamGoal'], a['teamName'])))
    return out[::-1]


def text_live_page(m):
    return lambda req: HTML % ('图文直播', title(m), '<ul>%s</ul>' % ''.join('<li><b>%s</b> %s</li>' % e for e in text_entries(m)))


for _m in MATCHES:
    route('/matchinteraction/textlive/%d.jhtml' % _m['matchId'])(text_live_page(_m))


@route('/yumatch/helper.json')
def yumatch_helper(req):
    m = asked_match(req)
    rows = [{k: NEWS[n][k] for k in ('contentId', 'title', 'titleImg', 'descript', 'pageUrl')} for n in CFG['news'].get(str(m['matchId']), [])]
    return ok({'helper': rows + [{'contentId': 0, 'title': '赛前分析：' + title(m), 'titleImg': CFG['share']['logo'], 'descript': m['roundName'],
                                  'pageUrl': WEB + 'matchinteraction/matchanalysis/%d.jhtml' % m['matchId']}]})


@route('/yumatch/data.json')
def yumatch_data(req):
    m = asked_match(req)
    played, es = events(m)
    n = lambda kinds, team=None, who=None: sum(e[2] in kinds and team in (None, e[1]) and who in (None, e[3]) for e in es)

    def side(tid, other, key):
        return {key + 'TeamId': tid, key + 'TeamName': TEAMS[tid]['teamName'], 'goals': str(m[key + 'TeamGoal']),
                'shoot': str(n(('goal', 'save', 'miss'), tid)), 'shootRight': n(('goal', 'save'), tid), 'shootSide': n(('miss',), tid),
                'foulBall': n(('foul', 'yellow', 'red'), other), 'longDrive': 0, 'corner': n(('corner',), tid),
                'breakRule': n(('foul', 'yellow', 'red'), tid), 'isJianye': TEAMS[tid]['isJianye']}
    h, a = m['homeTeamId'], m['awayTeamId']
    return ok({'team': {'homeTeam': side(h, a, 'home'), 'awayTeam': side(a, h, 'away')},
               'player': [{'playerId': p['player_id'], 'username': p['username'], 'onTime': max(played, 0),
                           'goal': n(('goal',), who=p['username']), 'assist': sum(p['username'] in e[4:] for e in es if e[2] == 'goal'),
                           'yellowcard': n(('yellow',), who=p['username']), 'redcard': n(('red',), who=p['username'])}
                          for p in SEED['players'] if p['role'] == '球员' and p['team_id'] in (h, a)]})
