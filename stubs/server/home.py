"""Start & home endpoints (api.md 3.2, 3.5, 3.6, 3.14): the home channels and each user's choice of them, the hot
news list with carousel and waist navigation, custom channel lists, club videos, picture galleries, team roster and
club, foundation pages and the fans-league channel with its match chat rooms. Read-only content: seed "home"."""
import html
from core import SEED, WEB, Fail, db, ok, route, page

HOME = SEED['home']
TEAMS = {t['teamId']: t for t in SEED['teams']}
MATCHES = {m['matchId']: m for m in SEED['matches']}
# The home items join the common news list (news.py, imported after this module, serves their pages and comments).
SEED['news'].extend(c for c in HOME['content'] if all(n['contentId'] != c['contentId'] for n in SEED['news']))
PICTURES = SEED.get('newsdetail', {}).get('pictures', [])
CONTENT = {c['contentId']: c for c in SEED['news'] + SEED['videos'] + PICTURES}


def img_info(url):
    return {k: url for k in ('picUrl', 'smallPicUrl', 'middelPicUrl', 'picUrl100', 'picUrl200')}


def counts(cid):
    return {'viewCount': db.count('contentView', contentId=cid),
            'commentCount': db.count('comment', contentId=cid, parentCommentId=0)}


def pic_list(c):
    return [{'contentId': c['contentId'], 'priority': i, 'descript': p.get('descript', ''), 'imgPath': p['imgPath'],
             'imgInfo': img_info(p['imgPath'])} for i, p in enumerate(c.get('pictures', []))]


def news(c):
    """A NewsBean.News row (flag 0 news, 2 topic, 4 match; picture sets as isPictures)."""
    return dict(counts(c['contentId']), contentId=str(c['contentId']), title=c['title'], descript=c.get('descript', ''),
                titleImg=c.get('titleImg', ''), titleImgInfo=img_info(c.get('titleImg', '')), pageUrl=c['pageUrl'],
                date=c.get('date', ''), type='0', flag=c.get('flag', 0), isnewline='0',
                contentType='video' if c in SEED['videos'] else c.get('contentType', 'news'),
                lableName=c.get('lableName', ''), lableColor=c.get('lableColor', ''),
                jumpModelParam=c.get('jumpModelParam', ''), isShowViewCount=0, isShowCommentCount=0,
                isPictures='pictures' in c, pictureList=pic_list(c))


def match_live(m):
    mid, h, a = m['matchId'], TEAMS[m['homeTeamId']], TEAMS[m['awayTeamId']]
    return {'matchId': mid, 'roundId': m['roundId'], 'roundName': m['roundName'], 'matchStepTitle': m['roundName'],
            'homeTeamId': h['teamId'], 'homeTeamName': h['teamName'], 'homeLogoPic': h['logoPic'],
            'homeLogoSmallPic': h['smallLogoPic'], 'awayTeamId': a['teamId'], 'awayTeamName': a['teamName'],
            'awayLogoPic': a['logoPic'], 'awayLogoSmallPic': a['smallLogoPic'], 'homeTeamGoal': m['homeTeamGoal'],
            'awayTeamGoal': m['awayTeamGoal'], 'matchPlace': m['matchPlace']}


def news_page(req, items, **extra):
    rows = page(req, [news(c) for c in items])['list']
    return dict(extra, contents=rows)


# ---- channels: the user's own list (by user, else by device) ----
def owner(req):
    return 'u%d' % req.uid if req.uid else req.headers.get('clientid') or req.sid


@route('/extraChannel/list.json')
def channel_list(req):
    mine = db.one('homeChannels', owner=owner(req))
    ids = mine['ids'] if mine else HOME['userChannels']
    chans = {c['channel_id']: c for c in HOME['channels']}
    return ok({'userChannel': [chans[i] for i in ids if i in chans],
               'remainChannel': [c for c in HOME['channels'] if c['channel_id'] not in ids]})


@route('/extraChannel/update.json')
def channel_update(req):
    known = {c['channel_id'] for c in HOME['channels']}
    ids = [int(i) for i in req.form.get('channelIds', '').split(',') if i.strip().isdigit() and int(i) in known]
    if not ids:
        raise Fail('请至少保留一个频道')
    mine = db.one('homeChannels', owner=owner(req)) or db.add('homeChannels', {'owner': owner(req)})
    mine['ids'] = list(dict.fromkeys(ids))
    return ok(msg='保存成功')


@route('/extraChannel/contentList.json')
def channel_content(req):
    cid = req.int('channelId')
    items = [c for c in SEED['news'] if c.get('channel') == cid]
    from match import is_club, next_club_match
    m = next_club_match()  # the match yumatch/current.json answers; a live row only while it is on
    on = cid in HOME['matchLive'] and m['status'] == 1 and is_club(m)
    data = news_page(req, items, matchLive=match_live(m) if on else None)
    return ok(data, contents=data['contents'])  # RedianFragmentTow reads contents at the top level


# ---- hot news, carousel, waist navigation, views ----
@route('/hotnews/list.json')
def hot_list(req):
    items = [c for c in SEED['news'] if c.get('channel') == '热点' and c['contentId'] not in HOME['hot']]
    return ok(news_page(req, [CONTENT[i] for i in HOME['hot'] if i in CONTENT] + items))


@route('/hotnews/carousel.json')
def carousel(req):
    out = []
    for s in HOME['carousels']:
        c = CONTENT[s['contentId']]
        out.append(dict(s, title=c['title'], descript=c.get('descript', ''), titleImg=c.get('titleImg', ''),
                        titleImgInfo=img_info(c.get('titleImg', '')), pageUrl=c['pageUrl'],
                        jumpModelParam=s.get('jumpModelParam', '')))
    return ok({'carousels': out})


@route('/app/waist/nav.json')
def waist_nav(req):
    return ok([dict({'icon': 'http://dfs.example:8090/group1/M00/nav/%d.png' % n['id'], 'badgeContent': '',
                     'badgeSwitch': bool(n.get('badgeContent')), 'h5Url': '', 'h5Title': '', 'forwardExtra': '',
                     'h5ShareContent': '', 'h5ShareTitle': '', 'h5ShareTitleImg': ''}, **n) for n in HOME['waistNav']])


@route('/app/waist/nav/open.json')
def waist_nav_open(req):
    db.add('waistNavOpen', {'navId': req.int('id'), 'userId': req.uid})
    return ok()


@route('/content_view.jspx')
def content_view(req):
    db.add('contentView', {'contentId': req.int('contentId'), 'userId': req.uid})
    return ok()


# ---- videos and galleries ----
@route('/video/list.json')
def video_list(req):
    rows = page(req, [dict(counts(v['contentId']), contentId=str(v['contentId']), title=v['title'],
                           descript=v.get('descript', ''), titleImg=v['titleImg'], titleImgLarge=v['titleImg'],
                           titleImgInfo=img_info(v['titleImg']), pageUrl=v['pageUrl'], videoTime=v.get('videoTime', ''))
                      for v in SEED['videos']])['list']
    group = {'season': '2024赛季', 'group': '俱乐部视频', 'cid': '', 'videos': rows}
    return ok({'video_group': [group]}, video_group=rows)  # VideoFragment reads a flat top-level list


@route('/pictures/list.json')
def picture_list(req):
    sets = [dict(counts(c['contentId']), contentId=c['contentId'], title=c['title'], titleImg=c['titleImg'],
                 titleImgLarge=c['titleImg'], titleImgInfo=img_info(c['titleImg']), pageUrl=c['pageUrl'],
                 pictureCount=len(c['pictures']), titleImgWHRate=1.5, isFavorite=False, pictureList=pic_list(c))
            for c in CONTENT.values() if 'pictures' in c]
    return ok({'count': len(sets), 'list': page(req, sets)['list']})


# ---- team ----
@route('/team/club.json')
def team_club(req):
    return ok({'club': HOME['club']})


@route('/team/playerList.json')
def team_players(req):
    groups = {}
    for p in SEED['players'] + HOME['players']:
        if p['team_id'] == req.int('team_id', 1):
            g = ('教练组', 'COACH') if p['role'] != '球员' else (p['position_name'], p['position_code'])
            groups.setdefault(g, []).append({k: p[k] for k in ('player_id', 'team_id', 'position_name', 'position_code',
                                                               'team_no', 'username', 'small_head_pic', 'role')})
    return ok({'players': [{'group_name': n, 'group_code': c, 'group_player': ps} for (n, c), ps in groups.items()]})


@route('/match/queryChatrooms.json')
def chat_rooms(req):
    ms = [MATCHES[req.int('matchId')]] if req.int('matchId') in MATCHES else []
    return ok({'chatrooms': [{'name': m['chatRoomName'], 'hx_id': m['chatRoomName'], 'maxusers': 500,
                              'affiliations_count': 0} for m in ms]})


# ---- H5 pages ----
def html_page(title, body):
    return '<html><head><meta charset="utf-8"><title>%s</title></head><body><h3>%s</h3>%s</body></html>' % (
        html.escape(title), html.escape(title), body)


@route('/foundation/index.jhtml')
def foundation(req):
    return html_page('基金会', ''.join('<p><a href="%sfoundation/activity/%d.jhtml">%s</a></p>' % (
        WEB, a['id'], html.escape(a['title'])) for a in HOME['foundation']))


for _a in HOME['foundation']:
    route('/foundation/activity/%d.jhtml' % _a['id'])(
        lambda req, a=_a: html_page(a['title'], '<p>%s</p>' % html.escape(a['descript'])))


@route('/channel/youth.jhtml')
def youth(req):
    return html_page('青训', '<p>%s</p>' % html.escape(HOME['youthPage']))


@route('/team/clubEventPage.jhtml')
def club_events(req):
    return html_page('俱乐部大事记', ''.join('<p>%s</p>' % html.escape(e) for e in HOME['clubEvents']))
